/*
 * Computes one Boolean gate: true only when event and data usage is not limited, ProcessingUtils
 * reports no restriction, and ServiceAvailability resolves a service. Each step is wrapped in
 * CrashShieldHandler, so a class flagged as crashing, or any thrown error, yields false.
 */
package unnamed

import android.content.Context

internal object PurchaseEventFilter {
    @JvmField
    val purchaseEvents = arrayOf("fb_mobile_purchase", "StartTrial", "Subscribe").toSet()

    @JvmStatic
    fun isEnabled(): Boolean {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(PurchaseEventFilter::class.java)) {
            return false
        }
        return try {
            var enabled = false
            if (!com.facebook.FacebookSdk.getLimitEventAndDataUsage(com.facebook.FacebookSdk.getApplicationContext()) && !ProcessingUtils.isRestricted()) {
                val serviceAvailable = if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(ServiceAvailability::class.java)) {
                    try {
                        // The availability is resolved once and cached
                        if (ServiceAvailability.available == null) {
                            val context: Context = com.facebook.FacebookSdk.getApplicationContext()
                            // Set to true when resolveService returns non-null for the application
                            // context; a stored false is kept as well, so it is never resolved
                            // again.
                            ServiceAvailability.available = ServiceAvailability.resolveService(context) != null
                        }
                        ServiceAvailability.available ?: false
                    } catch (t: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, ServiceAvailability::class.java)
                        false
                    }
                } else {
                    false
                }
                enabled = serviceAvailable
            }
            enabled
        } catch (t: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, PurchaseEventFilter::class.java)
            false
        }
    }
}
