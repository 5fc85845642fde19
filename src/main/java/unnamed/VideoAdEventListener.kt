/*
 * Sets the controller's flags from ad events, then forwards every event, including the types it
 * ignores, to the controller's listener.
 */
package unnamed

import com.google.ads.interactivemedia.v3.api.AdEvent
import flipboard.gui.VideoPlaybackController

/**
 * Follows the pre-roll ad of a [VideoPlaybackController]: progress of the content is suppressed while the ad plays,
 * and [VideoPlaybackController.ended] records that the ads were watched to the end.
 */
class VideoAdEventListener(val controller: VideoPlaybackController) : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> controller.progressSuppressed = true
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> controller.progressSuppressed = false
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> controller.ended = true
            else -> {}
        }
        // Flags change before forwarding, so the listener sees them; the second argument is false
        // when there is no player.
        controller.listener?.onEvent(event, controller.player?.isPlayingAd == true)
    }
}
