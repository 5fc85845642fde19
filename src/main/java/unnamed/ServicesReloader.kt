/*
 * Rebuilds the ServiceRegistry maps from each CachedResource delivered on the services resource's
 * ready stream.
 */
package unnamed

import flipboard.service.CachedResource

class ServicesReloader<T> : StreamConsumer<T> {
    companion object {
        @JvmField
        val instance = ServicesReloader<CachedResource>(
            
            
        )
    }

    override fun accept(t: T) {
        ServiceRegistry.loadServices(t as CachedResource,)
    }
}
