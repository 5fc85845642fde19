package unnamed

import flipboard.service.AdManager2

/**
 * Whatever the error, the same fallback holder is returned.
 */
class ErrorFallbackMapper<T, R>(val fallback: BaseHolder<AdManager2.PlacedAd>) :
    MapperFunction<Throwable, BaseHolder<AdManager2.PlacedAd>> {
    override fun apply(error: Throwable): BaseHolder<AdManager2.PlacedAd> {
        return fallback
    }
}
