/*
 * Error handler for a failed ad query that falls back to a directly built ad tag URI. The emitter
 * receives exactly one value and then completes, and the error is always sent to CrashReporter
 * last.
 */
package unnamed

import io.reactivex.rxjava3.core.ObservableEmitter

import io.reactivex.rxjava3.functions.Consumer
import android.util.Log
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class PrerollFallbackConsumer<T>(
    val section: Section,
    val feedItem: FeedItem,
    val adRequest: BrandSafetyTargetingKeys,
    val result: PrerollResult,
    val emitter: ObservableEmitter<PrerollResult>,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val log = PrerollAdManager.logger
        if (log.isEnabled) {
            // The log tag is Logger.TAG for the main logger; for any other logger, the logger name
            // is appended after a colon.
            Log.d(
                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                "[tryToLoadAd] flint ad query failed, fall back to fetch from GAM",
                error
            )
        }
        // Fallback: if Flint query fail, we go back to fetch from GAM directly by generating the URI explicitly
        val requestUri = AdTagBuilder.buildAdTagUri(section, feedItem, null, adRequest)
        if (requestUri != null) {
            if (log.isEnabled) {
                Log.d(
                    if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "[tryToLoadAd] fallback IMA ad tag URI created successfully: $requestUri"
                )
            }
            // On success the passed-in result object is mutated and emitted.
            result.adTagUri = requestUri
            emitter.onNext(result)
        } else {
            if (log.isEnabled) {
                Log.d(
                    if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "[tryToLoadAd] failed to create fallback IMA ad tag URI"
                )
            }
            // On failure a fresh result carrying the failed_to_create_tag reason is emitted
            // instead of the passed-in one.
            emitter.onNext(PrerollResult(UsageEvent.PrerollReason.failed_to_create_tag))
        }
        // Completion follows the single onNext on both branches, ending the stream.
        emitter.onComplete()
        CrashReporter.report("preroll_video_ad_manager: Flint request failed", error)
    }
}
