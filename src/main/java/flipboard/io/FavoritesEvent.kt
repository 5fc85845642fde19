package flipboard.io

import unnamed.FavoritesResult

/**
 * These events are published on FavoritesManager.events after a load that wrote to the cache.
 */
sealed class FavoritesEvent {

    class FavoritesLoaded(val result: FavoritesResult) : FavoritesEvent()

    /** A setting that changes how favorites are shown was changed. */
    object SettingsChanged : FavoritesEvent()
}
