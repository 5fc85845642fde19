package unnamed

import android.content.Context

internal object PurchaseEventFilter {
    @JvmField
    val purchaseEvents = arrayOf("fb_mobile_purchase", "StartTrial", "Subscribe").toSet()

    @JvmStatic
    fun isEnabled(): Boolean {
        // Once CrashGuard has recorded a failure for this object, the filter stays disabled.
        val failedObjects = CrashGuard.failedObjects
        if (failedObjects.contains(PurchaseEventFilter::class.java)) {
            return false
        }
        return try {
            var enabled = false
            // Enabled only when both checks pass and the service resolves; every other path yields
            // false.
            if (!com.facebook.e.f(com.facebook.e.a()) && !ProcessingUtils.isRestricted()) {
                val serviceAvailable = if (!failedObjects.contains(ServiceAvailability::class.java)) {
                    try {
                        // The availability is resolved once and cached
                        if (ServiceAvailability.available == null) {
                            val context: Context = com.facebook.e.a()
                            // Caches whether the service resolved; later calls skip resolution
                            // even when it was false.
                            ServiceAvailability.available = ServiceAvailability.resolveService(context) != null
                        }
                        ServiceAvailability.available ?: false
                    } catch (t: Throwable) {
                        CrashGuard.handle(ServiceAvailability::class.java, t)
                        false
                    }
                } else {
                    false
                }
                enabled = serviceAvailable
            }
            enabled
        } catch (t: Throwable) {
            // Any failure is recorded and treated as disabled rather than propagated.
            CrashGuard.handle(PurchaseEventFilter::class.java, t)
            false
        }
    }
}
