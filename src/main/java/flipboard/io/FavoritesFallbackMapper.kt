package flipboard.io

import io.reactivex.rxjava3.functions.Function

/**
 * Mapper that returns result from the cache in case of error when fetching
 * favorite sections from the server.
 */
internal class FavoritesFallbackMapper(val favorites: FavoritesWithVersion?) : Function<Throwable, FavoritesWithVersion> {
    /**
     * On error the cached copy is used even if stale. With no cache, this returns an empty list at
     * the stored version.
     */
    override fun apply(error: Throwable): FavoritesWithVersion {
        return favorites ?: FavoritesWithVersion(listOf(), listOf(), FavoritesManager.storedVersion())
    }
}
