package flipboard.io

import flipboard.service.BooleanTask
import unnamed.CheckedConsumer
import unnamed.ObjectStore

/**
 * Consumer that writes a [FavoritesWithVersion] with a value to the cache and
 * sets the [BooleanTask] flag to true.
 */
internal class FavoritesCacheWriter(val holder: BooleanTask) : CheckedConsumer<FavoritesWithVersion> {
    override fun accept(favorites: FavoritesWithVersion) {
        // Responses without results leave the cache, the stored version and the flag untouched, so
        // no loaded event is sent.
        if (favorites.value != null) {
            ObjectStore.instance().put(favorites, "favorites")
            ObjectStore.instance().put(favorites.version, "version")
            holder.value = true
        }
    }
}
