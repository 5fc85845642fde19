/*
 * Checks the result of an add-favorites request and does nothing on success. On failure it first
 * caches any favorites list and version the server sent back, then throws.
 */
package flipboard.io

import flipboard.model.flapresponse.AddFavoritesResponse
import unnamed.CheckedConsumer
import unnamed.InvalidStateError
import unnamed.ObjectStore

object AddFavoritesResponseHandler : CheckedConsumer<Any> {

    override fun accept(result: Any) {
        val response = result as AddFavoritesResponse
        if (!response.success) {
            if (response.favorites != null) {
                ObjectStore.instance().put<FavoritesWithVersion>(FavoritesWithVersion(response.favorites.results, response.favorites.optOut?.feedSections, response.favorites.version), "favorites")
                ObjectStore.instance().put(response.favorites.version, "version")
            }
            // Hitting the carousel limit throws InvalidStateError, which callers can tell apart
            // from the plain IllegalStateException.
            if (response.maxReached) {
                throw InvalidStateError("Add favorites failed. Home Carousel limit reached!")
            } else {
                throw IllegalStateException("Add favorites failed.")
            }
        }
    }

}
