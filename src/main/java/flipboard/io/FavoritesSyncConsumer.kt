package flipboard.io

import flipboard.service.FeedUpdater
import unnamed.CheckedConsumer

/**
 * Consumer that starts a section update when favorites contain topics without a root topic.
 */
object FavoritesSyncConsumer : CheckedConsumer<FavoritesEvent> {
    /** Refreshing those topics brings their metadata, root topic included. */
    override fun accept(event: FavoritesEvent) {
        val topics = (event as FavoritesEvent.FavoritesLoaded).result.favorites.filter { it.isTopic() && it.meta.rootTopic == null }
        FeedUpdater.refreshSections(topics, false, false)
    }
}
