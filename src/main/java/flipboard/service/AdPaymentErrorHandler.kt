/*
 * Error handler for an ad's load stream. It logs the ad as unplaced and then reports the throwable
 * to the crash reporter.
 */
package flipboard.service

import flipboard.model.Ad
import unnamed.CheckedConsumer
import unnamed.CrashReporter

class AdPaymentErrorHandler(val ad: Ad) : CheckedConsumer<Throwable> {
    override fun accept(t: Throwable) {
        AdManager.logImpression(ad, ad.impression_tracking_urls, PaginatorAdManager.AdEventType.UNPLACED, null, null)
        CrashReporter.report(null, t)
    }
}
