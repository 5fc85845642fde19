/*
 * Publishes a favorites result as a FavoritesLoaded event on the favorites event subject.
 */
package flipboard.io

import unnamed.CheckedConsumer
import unnamed.FavoritesResult

object ErrorEventHandler : CheckedConsumer<Any> {
    override fun accept(result: Any) {
        FavoritesManager.events.subject.onNext(FavoritesEvent.FavoritesLoaded(result as FavoritesResult))
    }
}
