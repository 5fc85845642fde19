package unnamed

import android.content.Context
import android.view.View
import flipboard.ads.AdErrors

/**
 * Attaches media events to a native ad session; the constructor throws if the session is
 * JavaScript-bridged, already started, or already has media events.
 */
class AdMediaSession(view: View, context: Context, viewAssets: List<*>) :
    AdSessionBase(view, context, viewAssets, true) {
    var mediaEvents: UserInfoConsumer? = null

    init {
        val adSession: OmAdSession = this.adSession
        ContractChecks.checkNotNull(adSession, "AdSession is null")

        val bridgeMode = adSession.configuration
        // Media events are only created for native bridge mode.
        if (BridgeMode.NATIVE !== bridgeMode.mode) {
            Logger.main.error("Cannot create MediaEvents for JavaScript AdSession")
            throw NullPointerException()
        } else if (adSession.isStarted) {
            Logger.main.error("AdSession is started")
            throw NullPointerException()
        } else {
            ContractChecks.verifyState(adSession)
            val publisher = adSession.statePublisher
            if (publisher.mediaEvents != null) {
                Logger.main.error("MediaEvents already exists for AdSession")
                throw NullPointerException()
            } else {
                // Registering on the publisher makes a second session for the same ad fail the
                // "already exists" check.
                mediaEvents = UserInfoConsumer(adSession)
                publisher.mediaEvents = mediaEvents
            }
        }
    }

    override fun release(): Unit? {
        try {
            // Cleared before the base release so this object no longer holds the events even if
            // release throws.
            mediaEvents = null
            return super.release()
        } catch (e: Exception) {
            AdErrors.errorHandler.invoke(e, null)
            return null
        }
    }

    fun notifyStandalonePosition() {
        try {
            // The flag makes this a one-shot send; later calls do nothing.
            if (!standalonePositionSent) {
                val position = PlayerPosition.STANDALONE
                ContractChecks.checkNotNull(position, "Position is null")

                val playerPositionChangeEvent = ValueHolder3(position)
                val value = (this.lazyPosition as LazyValue).value
                (value as AdEventSink).send(playerPositionChangeEvent)
                // Set only after a successful send, so a failed send can be retried.
                standalonePositionSent = true
            }
        } catch (e: Exception) {
            AdErrors.errorHandler.invoke(e, null)
        }
    }
}
