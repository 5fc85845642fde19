/*
 * Handles the start of a placed ad's viewing through the preference store and AdManager.
 */
package unnamed

import androidx.core.content.edit
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import kotlin.jvm.functions.Function0

/** Runs when a persistent native video ad starts being seen: notes when one was last seen and logs its impression. */
class SessionBegunHandler(private val placedAd: PaginatorAdManager.PlacedAd) : Function0<Unit> {
    override fun invoke() {
        val ad = placedAd.ad
        // The time is written only while the ad's impression isn't marked logged, but the
        // impression is logged on every call.
        if (!ad.impressionLogged) {
            PreferenceStore.preferences().edit { putLong("last_persistent_video_ad_seen", System.currentTimeMillis()) }
        }
        AdManager.logImpression(ad, ad.impression_tracking_urls, PaginatorAdManager.AdEventType.IMPRESSION, null, null)
    }
}
