/*
 * On any ad error, logs it tagged with the controller's hash and clears progressSuppressed, so
 * content progress is reported again.
 */
package unnamed

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import flipboard.gui.VideoPlaybackController

/** A failed pre-roll ad lets the content play on with its progress reported. */
class VideoAdErrorListener(val controller: VideoPlaybackController) : AdErrorEvent.AdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
        controller.logger.d { "[${controller.hashCode()}] ad error: ${event.error.message}" }
        controller.progressSuppressed = false
    }
}
