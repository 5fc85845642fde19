/*
 * Keeps the push-token registration state. register asks Firebase Messaging for the current token
 * asynchronously, sendToken passes that token to an FcmRegistrationHandler for a user, and the
 * registered flag is kept in shared preferences so it outlives the process. registering is an
 * in-memory flag shared by all callers, and events carries push-related objects to subscribers.
 * canShow and shouldSendToBriefing read the current system and app state on every call.
 */
package unnamed

import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import flipboard.service.AppUser
import flipboard.service.FlipboardManager

/**
 * Registration of this device's push token with the app's server: fetches the token and hands it
 * on, and remembers whether the server already has it.
 */
object FlapRegistry {
    /**
     * Preference key of the persisted flag; renaming it makes existing installs read the default,
     * false.
     */
    private const val PREF_REGISTERED = "pref_push_token_registered"

    @JvmField val log = Logger("push")

    /** Push events for a host that takes pushes itself (Briefing) instead of showing them. */
    @JvmField val events = RxEventBus<Any>()

    /** Set while a registration request is in flight, so a second token is not sent meanwhile. */
    @JvmField var registering = false

    /**
     * Read from preferences on every access, defaulting to false; writes use apply, so the new
     * value is visible at once while the disk write completes in the background.
     */
    var registered: Boolean
        get() = PreferenceStore.preferences().getBoolean(PREF_REGISTERED, false)
        set(value) = PreferenceStore.preferences().edit().putBoolean(PREF_REGISTERED, value).apply()

    /** Fetches the current push token; the callback gets null when none could be had. */
    @JvmStatic
    fun register(callback: (String?) -> Unit) {
        // The token arrives through a Task, so the callback runs later, when the task completes; a
        // failed task yields null rather than an exception.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            callback(if (task.isSuccessful) task.result else null)
        }
    }

    /** Sends the current token to the server for [user], unless it is already registered. */
    @JvmStatic
    fun sendToken(user: AppUser) {
        register(FcmRegistrationHandler(user, 0))
    }

    /** Marks whether the server holds the current token; false makes the next sendToken resend it. */
    @JvmStatic
    fun updateRegistration(registered: Boolean) {
        this.registered = registered
    }

    /** Notifications are only worth registering for when the user allows them. */
    @JvmStatic
    fun canShow(): Boolean = NotificationManagerCompat.from(FlipboardManager.instance.appContext).areNotificationsEnabled()

    /** Inside Briefing, tokens and pushes go to Briefing instead of the app's own server. */
    @JvmStatic
    fun shouldSendToBriefing(): Boolean = FlipboardManager.instance.isBriefingPlus()
}
