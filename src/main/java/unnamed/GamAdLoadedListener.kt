/*
 * Handles the load callback of an ad manager banner query. It measures the time since the query
 * started, logs that time when the main logger is enabled, and submits an inventory usage event
 * describing the result. It then resumes the waiting coroutine with the loaded view. The
 * constructor captures the query context (query id, section, flip count, success flag) so the
 * event can be filled when the callback fires.
 */
package unnamed

import android.util.Log
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import flipboard.toolbox.usage.UsageEvent
import java.util.UUID
import kotlin.coroutines.Continuation

class GamAdLoadedListener(
    @JvmField val startTimeMillis: Long,
    @JvmField val continuation: Continuation<AdManagerAdView?>,
    @JvmField val adQueryId: UUID,
    @JvmField val section: AdSection,
    @JvmField val flipCount: Int,
    @JvmField val success: Boolean
) : OnAdManagerAdViewLoadedListener {
    override fun onAdManagerAdViewLoaded(view: AdManagerAdView) {
        // Elapsed time is measured from the startTimeMillis captured when the listener was built;
        // for example, built at 1000 and loaded at 1350 gives 350 ms.
        val duration = System.currentTimeMillis() - startTimeMillis
        val log = AdQueryLoader.logger
        if (Logger.main.enabled) {
            Log.d(log.tag, "[queryGamAd] onAdManagerAdViewLoaded, took ${duration}ms")
        }
        // The display style is the AdDisplayStyle entry whose width and height both equal the
        // view's ad size, or null when the size is absent or no entry matches. Success is sent as
        // 1 or 0.
        UsageEvent.create(UsageEvent.EventAction.inventory, UsageEvent.EventCategory.ad).apply {
            set(UsageEvent.CommonEventData.ad_query_id, adQueryId)
            set(UsageEvent.CommonEventData.section_id, section.remoteid)
            set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.gam)
            set(UsageEvent.CommonEventData.display_style, view.adSize?.let { adSize ->
                AdDisplayStyle.entries.find { it.width == adSize.width && it.height == adSize.height }
            })
            set(UsageEvent.CommonEventData.flip_count, flipCount)
            set(UsageEvent.CommonEventData.success, if (this@GamAdLoadedListener.success) 1 else 0)
            set(UsageEvent.CommonEventData.time_spent, duration)
        }.submit()
        // The view is handed back to the suspended caller only after the usage event has been
        // submitted.
        continuation.resumeWith(Result.success(view))
    }
}
