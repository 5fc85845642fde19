/*
 * Repackages a favorites response: its results become the favorites, its opt-out feed sections
 * become optOut (null when absent), and its version carries over.
 */
package flipboard.io

import io.reactivex.rxjava3.functions.Function
import flipboard.model.flapresponse.FavoritesResponse

/**
 * Mapper that converts a [FavoritesResponse] into [FavoritesWithVersion].
 */
internal object FavoritesResponseMapper : Function<FavoritesResponse, FavoritesWithVersion> {
    override fun apply(response: FavoritesResponse): FavoritesWithVersion {
        val optOut = response.optOut?.feedSections
        return FavoritesWithVersion(response.results, optOut, response.version)
    }
}
