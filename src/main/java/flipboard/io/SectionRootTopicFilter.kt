package flipboard.io

import unnamed.ItemFilter

/**
 * [ItemFilter] that only accepts [FavoritesEvent] of [FavoritesEvent.FavoritesLoaded] type
 * which contain a topic section whose root topic is null.
 */
object SectionRootTopicFilter : ItemFilter<FavoritesEvent> {
    /**
     * Other event types never pass. A loaded result passes if any favorite is a topic with no root
     * topic.
     */
    override fun test(event: FavoritesEvent): Boolean {
        if (event is FavoritesEvent.FavoritesLoaded) {
            return event.result.favorites.any {
                it.isTopic() && it.meta.rootTopic == null
            }
        }
        return false
    }
}
