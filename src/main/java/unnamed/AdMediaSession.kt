/*
 * Adds a media-events handle and a one-time "loaded" report for standalone, non-skippable media to
 * an ad view's verification session. Both public calls catch every exception and pass it to the
 * shared OmidScriptLoader error handler instead of throwing.
 */
package unnamed

import android.content.Context
import android.view.View
import flipboard.model.VendorVerification
import com.iab.omid.library.flipboard.adsession.media.MediaEvents
import com.iab.omid.library.flipboard.adsession.media.Position
import com.iab.omid.library.flipboard.adsession.media.VastProperties
import flipboard.ads.OmidScriptLoader

class AdMediaSession(view: View, context: Context, viewAssets: List<VendorVerification>?) :
    VerificationSession(view, context, viewAssets, true) {
    @JvmField
    var mediaEvents: MediaEvents? = MediaEvents.createMediaEvents(adSession)
    /**
     * Set only after adEvents.loaded returns, so a call that throws leaves it false and a later
     * call tries again.
     */
    private var standalonePositionSent = false

    override fun release(): Unit? {
        try {
            // Cleared before super.release runs, so it is null even when the parent release
            // throws.
            mediaEvents = null
            return super.release()
        } catch (e: Exception) {
            OmidScriptLoader.errorHandler.invoke(e, null)
            return null
        }
    }

    fun notifyStandalonePosition() {
        try {
            if (!standalonePositionSent) {
                adEvents.loaded(VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE))
                standalonePositionSent = true
            }
        } catch (e: Exception) {
            OmidScriptLoader.errorHandler.invoke(e, null)
        }
    }
}
