/*
 * Maps any Throwable to the same fallback Observable of placed ads, ignoring the error itself.
 */
package unnamed

import flipboard.service.PaginatorAdManager
import io.reactivex.rxjava3.core.Observable

class ErrorFallbackMapper<T, R>(val fallback: Observable<PaginatorAdManager.PlacedAd>) :
    RequestFunction<Throwable, Observable<PaginatorAdManager.PlacedAd>> {
    override fun apply(error: Throwable): Observable<PaginatorAdManager.PlacedAd> {
        return fallback
    }
}
