/*
 * Wraps an open-measurement ad session that subclasses supply. Impression start, impression
 * logging and release drive it in that order.
 */
package unnamed

import com.iab.omid.library.flipboard.adsession.AdEvents
import com.iab.omid.library.flipboard.adsession.AdSession

/** The measurement session of an ad rendered in a web view; the impression counts once the app has logged it. */
abstract class WebTracker : ImpressionCallback {
    abstract val adSession: AdSession?
    private var adEvents: AdEvents? = null

    fun onImpressionStart() {
        val session = adSession ?: return
        // Only the first start creates the events and starts the session. A null session makes
        // this a no-op.
        if (adEvents == null) {
            adEvents = AdEvents.createAdEvents(session)
            session.start()
        }
    }

    /**
     * Does nothing until onImpressionStart has created the events.
     */
    override fun onImpressionLogged() {
        adEvents?.impressionOccurred()
    }

    fun release() {
        adSession?.finish()
    }
}
