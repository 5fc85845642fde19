package flipboard.io

import io.reactivex.rxjava3.functions.Function
import flipboard.model.FlapObjectResult
import unnamed.FavoritesResult
import io.reactivex.rxjava3.core.Observable

/**
 * Mapper that replaces the result with a clean fetch of favorites from the net.
 */
object FavoritesRefetchMapper : Function<FlapObjectResult<*>, Observable<FavoritesResult>> {
    /**
     * The server result is ignored; favorites are always reloaded with the cache cleared.
     */
    override fun apply(result: FlapObjectResult<*>): Observable<FavoritesResult> {
        return FavoritesManager.reloadFavorites()
    }
}
