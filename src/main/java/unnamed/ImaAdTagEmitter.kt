/*
 * Handles an ad received from an Rx stream. It logs the ad type when logging is enabled, then
 * builds an IMA ad tag URI from the section, feed item, ad and brand-safety keys. It emits one
 * PrerollResult per ad and then completes the emitter. On success the shared result gets the URI
 * and is emitted; on failure a new result carrying the failed_to_create_tag reason is emitted
 * instead.
 */
package unnamed

import android.net.Uri
import android.util.Log
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class ImaAdTagEmitter<T>(
    @JvmField val section: Section,
    @JvmField val feedItem: FeedItem,
    @JvmField val videoMetadata: BrandSafetyTargetingKeys?,
    @JvmField val result: PrerollResult,
    @JvmField val emitter: ObservableEmitter<PrerollResult>
) : Consumer<Ad> {
    override fun accept(value: Ad) {
        val ad = value as Ad?
        val log = PrerollAdManager.logger
        if (log.isEnabled) {
            // The main logger uses the bare Logger.TAG, and any other logger gets its name
            // appended.
            val logTag = if (log === Logger.main) Logger.TAG else Logger.TAG + ": " + log.name
            Log.d(logTag, "[tryToLoadAd] received a flint ad -- type: ${ad!!.ad_type}, subtype: ${ad.sub_type}")
        }
        val adTagUri: Uri? = AdTagBuilder.buildAdTagUri(section, feedItem, ad, videoMetadata)
        if (adTagUri != null) {
            if (log.isEnabled) {
                val logTag = if (log === Logger.main) Logger.TAG else Logger.TAG + ": " + log.name
                Log.d(logTag, "[tryToLoadAd] IMA ad tag URI created successfully: $adTagUri")
            }
            result.adTagUri = adTagUri
            emitter.onNext(result)
        } else {
            if (log.isEnabled) {
                val logTag = if (log === Logger.main) Logger.TAG else Logger.TAG + ": " + log.name
                Log.d(logTag, "[tryToLoadAd] failed to create IMA ad tag URI")
            }
            emitter.onNext(PrerollResult(UsageEvent.PrerollReason.failed_to_create_tag))
        }
        emitter.onComplete()
    }
}
