/*
 * Logs an error when a consumed result object has no ads; the object itself is never changed or
 * rejected.
 */
package flipboard.service

import flipboard.model.FlintObject
import unnamed.CheckedConsumer
import unnamed.Logger

class AdKeyChecker : CheckedConsumer<FlintObject?> {
    override fun accept(adObject: FlintObject?) {
        // A null argument throws NullPointerException here; null and empty ads both log the same
        // error.
        if (adObject!!.ads == null || adObject.ads.isEmpty()) {
            Logger.main.error("No ad key in result object:")
        }
    }
}
