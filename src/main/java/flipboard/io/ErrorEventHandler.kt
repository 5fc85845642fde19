package flipboard.io

import unnamed.Consumer2
import unnamed.FavoritesResult

/**
 * Forwards a loaded result to FavoritesManager listeners as a FavoritesLoaded event.
 */
object ErrorEventHandler : Consumer2<Any> {
    override fun accept(result: Any) {
        FavoritesManager.events.subject.onNext(FavoritesEvent.FavoritesLoaded(result as FavoritesResult))
    }
}
