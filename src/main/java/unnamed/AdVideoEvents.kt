/*
 * Each playback milestone of a video ad is a Runnable that makes one OMID call. run holds the
 * shared rules: it skips a null session or missing MediaEvents and hands any exception to
 * OmidScriptLoader's error handler. Subclasses therefore only supply report.
 */
package unnamed

import com.iab.omid.library.flipboard.adsession.media.MediaEvents
import flipboard.ads.OmidScriptLoader

/** Reports one playback event of a video ad to its measurement session; without a session it does nothing. */
abstract class AdVideoEvent(private val session: AdMediaSession?) : Runnable {
    protected abstract fun report(session: AdMediaSession, mediaEvents: MediaEvents)

    override fun run() {
        val session = session ?: return
        try {
            session.mediaEvents?.let { report(session, it) }
        } catch (e: Exception) {
            // Exceptions never leave run; the handler receives each one with null as its second
            // argument.
            OmidScriptLoader.errorHandler.invoke(e, null)
        }
    }
}

class VideoStartEvent(session: AdMediaSession?, private val duration: Float, private val volume: Float) : AdVideoEvent(session) {
    /**
     * Duration and volume are captured at construction and passed unchanged to start.
     */
    override fun report(session: AdMediaSession, mediaEvents: MediaEvents) = mediaEvents.start(duration, volume)
}

class VideoImpressionEvent(session: AdMediaSession?) : AdVideoEvent(session) {
    /**
     * The impression goes to the session itself, not to MediaEvents, yet it still runs only when
     * MediaEvents is present.
     */
    override fun report(session: AdMediaSession, mediaEvents: MediaEvents) = session.notifyImpression()
}

class FirstQuartileEvent(session: AdMediaSession?) : AdVideoEvent(session) {
    override fun report(session: AdMediaSession, mediaEvents: MediaEvents) = mediaEvents.firstQuartile()
}

class MidpointEvent(session: AdMediaSession?) : AdVideoEvent(session) {
    override fun report(session: AdMediaSession, mediaEvents: MediaEvents) = mediaEvents.midpoint()
}

class ThirdQuartileEvent(session: AdMediaSession?) : AdVideoEvent(session) {
    override fun report(session: AdMediaSession, mediaEvents: MediaEvents) = mediaEvents.thirdQuartile()
}

class VideoCompleteEvent(session: AdMediaSession?) : AdVideoEvent(session) {
    override fun report(session: AdMediaSession, mediaEvents: MediaEvents) = mediaEvents.complete()
}
