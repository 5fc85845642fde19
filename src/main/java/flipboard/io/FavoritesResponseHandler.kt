/*
 * Caches a fetched favorites response, then reloads favorites. A response with null results
 * changes nothing. Otherwise it stores results, opted-out feed sections and version under
 * "favorites" and the version under "version". It then subscribes to loadFavorites, sending each
 * result to ErrorEventHandler, ignoring errors and keeping the subscription in Disposables.
 */
package flipboard.io

import flipboard.model.flapresponse.FavoritesResponse
import unnamed.CheckedConsumer
import unnamed.Disposables
import io.reactivex.rxjava3.internal.functions.Functions
import unnamed.ObjectStore

object FavoritesResponseHandler : CheckedConsumer<Any> {
    override fun accept(result: Any) {
        val favorites = result as FavoritesResponse
        if (favorites.results != null) {
            ObjectStore.instance().put<FavoritesWithVersion>(FavoritesWithVersion(favorites.results, if (favorites.optOut != null)
                favorites.optOut.feedSections
            else
                null,
                    favorites.version), "favorites")
            ObjectStore.instance().put(favorites.version, "version")
            Disposables.add(FavoritesManager.loadFavorites()
                    .subscribe(ErrorEventHandler, Functions.emptyConsumer()))
        }
    }
}
