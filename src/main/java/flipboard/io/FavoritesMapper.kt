/*
 * Turns each favorite and opt-out feed section into a Section through FavoritesManager.toSection,
 * which also adds it to FavoritesManager.sections, and stores the favorite count; a null list maps
 * to an empty one.
 */
package flipboard.io

import io.reactivex.rxjava3.functions.Function
import unnamed.FavoritesResult

/**
 * Mapper that converts a [FavoritesWithVersion] into [FavoritesResult].
 */
internal object FavoritesMapper : Function<FavoritesWithVersion, FavoritesResult> {
    override fun apply(favorites: FavoritesWithVersion): FavoritesResult {
        val addedSections = favorites.value?.map {
            FavoritesManager.toSection(it)
        }

        val optOutSections = favorites.optOut?.map {
            FavoritesManager.toSection(it)
        }

        FavoritesManager.favoriteCount = addedSections?.size ?: 0

        return FavoritesResult(addedSections ?: listOf(), optOutSections ?: listOf())
    }
}
