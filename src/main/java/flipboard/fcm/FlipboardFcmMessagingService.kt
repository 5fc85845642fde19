/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages are wrapped in an FcmPushTask and
 * posted to the main looper. A refreshed registration token is re-registered through FlapRegistry,
 * sent by one of two routes, and finally passed to HelpshiftHelper.
 */
package flipboard.fcm

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import flipboard.service.FlipboardManager
import unnamed.BriefingTokenEvent
import unnamed.FcmPushTask
import unnamed.FlapRegistry
import unnamed.HelpshiftHelper
import unnamed.Logger

class FlipboardFcmMessagingService : FirebaseMessagingService() {
    /**
     * Posting to the main looper moves push handling off the messaging service's worker thread;
     * the task receives 0, this service and the message.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Handle the message on the main thread
        Handler(Looper.getMainLooper()).post(FcmPushTask(0, this, remoteMessage))
    }

    override fun onNewToken(s: String) {
        val logger = FlapRegistry.log
        if (logger.isEnabled) {
            // Log lines are written only when FlapRegistry's logger is enabled; the main logger
            // uses the bare TAG, and any other logger appends its name to it.
            Log.d(
                    if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                    "Got a new token: $s, user anonymous: ${!FlipboardManager.instance.currentUser.isLoggedIn()}"
            )
        }
        FlapRegistry.updateRegistration(false)
        // When shouldSendToBriefing is true, a BriefingTokenEvent is pushed onto the events
        // subject for its subscribers; otherwise the token is sent directly for the current user.
        if (FlapRegistry.shouldSendToBriefing()) {
            if (logger.isEnabled) {
                Log.d(if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}", "Sending token to Briefing")
            }
            FlapRegistry.events.subject.onNext(BriefingTokenEvent())
        } else {
            if (logger.isEnabled) {
                Log.d(if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}", "Sending token to Northwind")
            }
            FlapRegistry.sendToken(FlipboardManager.instance.currentUser)
        }
        HelpshiftHelper.registerPushToken(s)
    }
}
