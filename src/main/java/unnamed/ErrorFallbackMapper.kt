package unnamed

import flipboard.service.AdManager2
import io.reactivex.rxjava3.core.Observable

/**
 * Whatever the error, the same fallback holder is returned.
 */
class ErrorFallbackMapper<T, R>(val fallback: Observable<AdManager2.PlacedAd>) :
    RequestFunction<Throwable, Observable<AdManager2.PlacedAd>> {
    override fun apply(error: Throwable): Observable<AdManager2.PlacedAd> {
        return fallback
    }
}
