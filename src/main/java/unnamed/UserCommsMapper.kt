/*
 * Switches on mode as an Rx function. Mode 1 handles a new board: it posts a SectionAddedEvent and
 * can add the board to favorites. Every other mode returns the valid user comms item whose id
 * equals the String in state. The no-argument constructor sets mode 0 and an empty list in state,
 * which collect then appends type providers to.
 */
package unnamed

import flipboard.createMagazine.CreateCustomMagazineActivity
import flipboard.io.FavoritesManager
import flipboard.model.BoardsResponse
import flipboard.model.UserCommsResponse
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.service.AppUser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function as RxFunction
import kotlin.jvm.internal.Intrinsics

class UserCommsMapper : RxFunction<Any, Any> {

    val mode: Int
    val state: Any?

    constructor() {
        mode = 0
        state = ArrayList<Any?>()
    }

    constructor(state: Any?, mode: Int) : super() {
        this.state = state
        this.mode = mode
    }

    /**
     * The input and state are cast to the types each mode expects, so a mismatch throws
     * ClassCastException.
     */
    override fun apply(boardsResponse: Any): Any {
        when (this.mode) {
            1 -> {
                boardsResponse as BoardsResponse
                val boardEvents = AppUser.eventBus
                val user = FlipboardManager.instance.currentUser
                val remoteId = boardsResponse.results.first().remoteid
                // The event is posted using the first result's remoteid before the addToHome
                // choice; an empty results list throws here.
                boardEvents.subject.onNext(SectionAddedEvent(user, remoteId))
                if ((this.state as CreateCustomMagazineActivity).addToHome) {
                    // Each emission of addFavorite is mapped through a ConstantFunction built from
                    // the response.
                    return FavoritesManager.addFavorite(Section(boardsResponse.results.first()), "board_creation")
                        .map(ConstantFunction(boardsResponse))
                }
                return Observable.just(boardsResponse)
            }

            else -> {
                boardsResponse as UserCommsResponse
                val items = boardsResponse.results
                    .filter { userCommsItem -> userCommsItem.isValid() }
                val targetId = this.state as String
                return items.first { item -> Intrinsics.areEqual(item.id, targetId) }
            }
        }
    }

    fun collect(provider: TypeProvider) {
        @Suppress("UNCHECKED_CAST")
        val collected = this.state as ArrayList<Any?>
        // A leaf provider is added directly, and a composite's providers are each cast to
        // LeafTypeProvider and added. Any other provider type adds nothing.
        if (provider is LeafTypeProvider) {
            collected.add(provider)
        } else if (provider is CompositeTypeProvider) {
            for (child in provider.providers as Iterable<*>) {
                collected.add(child as LeafTypeProvider)
            }
        }
    }
}
