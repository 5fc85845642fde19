/*
 * Static helpers for the login flow, callable from Java through JvmStatic. login runs the API call
 * on the io scheduler: LoginSuccessConsumer takes the answer, and LoginErrorHandler takes errors.
 * A refused answer ends in handleLoginError, which submits a usage event and then posts the
 * callback to the main thread. navigate and show restart the app's task at the launch screen.
 */
package unnamed

import android.content.Intent
import flipboard.activities.LaunchActivity
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object LoginNavigator {
    /** True while the current user has no account, so account-only actions must ask for sign-in first. */
    @JvmStatic
    fun needsLogin(): Boolean = !FlipboardManager.instance.currentUser.isLoggedIn()

    /** Records that onboarding ended (through [navFrom]): the policy it showed counts as seen. */
    @JvmStatic
    fun record(navFrom: String) {
        // Stored in whole seconds: the milliseconds are divided by 1000, which drops the
        // remainder.
        FirstLaunchHelper.privacyPolicyLastSeenSeconds = System.currentTimeMillis() / 1000
    }

    /** Leaves onboarding for the home screen; [navFrom] tells home where the user came from. */
    @JvmStatic
    fun navigate(navFrom: String) {
        val context = FlipboardManager.instance.appContext
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
        // finishes the old task's activities, so Back does not return to onboarding.
        context.startActivity(
            LaunchActivity.createStartIntent(context, navFrom)
                .putExtra("from_first_launch", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** The ways to sign in; the name is what the server and the usage events call the service. */
    enum class Provider { flipboard, google, facebook, twitter, samsung }

    /** Email (or username) and password; the flags tell whether they came from the device's saved credentials. */
    data class Credentials(val username: String, val password: String, val usedSmartLock: Boolean, val savedCredential: Boolean)

    /** Told on the main thread how a login or sign-up ended. */
    interface Callback {
        fun onLoginError(message: String?)
        fun onLoginSuccess(provider: Provider, existing: Boolean, credentials: Credentials?)
    }

    /**
     * Matches the exact enum name, case-sensitive; null or unknown names fall back to flipboard.
     */
    @JvmStatic
    fun providerFromName(name: String?): Provider = Provider.entries.firstOrNull { it.name == name } ?: Provider.flipboard

    /** Logs in to an existing account with [credentials]. */
    @JvmStatic
    fun login(callback: Callback, credentials: Credentials) {
        // Both outcomes are handled in the doOnNext and doOnError steps. The true flag marks an
        // existing-account login, so a failure is logged as "signin".
        FlipboardManager.instance.apiClient.getService().login(credentials.username, credentials.password, false)
            .subscribeOn(Schedulers.io())
            .doOnNext(LoginSuccessConsumer(callback, Provider.flipboard, true, credentials))
            .doOnError(LoginErrorHandler(callback, Provider.flipboard, true))
            .subscribeQuietly()
    }

    /** Records a failed login or sign-up with [provider]; [errorType] says why. */
    @JvmStatic
    fun setNavFrom(errorType: String?, provider: Provider, loggingIn: Boolean) {
        // target_id gets the Provider enum itself; errorType may be null.
        UsageEvent.create(UsageEvent.EventAction.display_error, UsageEvent.EventCategory.general).apply {
            set(UsageEvent.CommonEventData.type, errorType)
            set(UsageEvent.CommonEventData.target_id, provider)
            set(UsageEvent.CommonEventData.nav_from, if (loggingIn) "signin" else "signup")
        }.submit()
    }

    @JvmStatic
    fun handleLoginError(callback: Callback, provider: Provider, message: String?, errorType: String?, loggingIn: Boolean) {
        // The event is submitted on the calling thread, which is the io thread when reached from
        // login, and only then is the callback handed to the main thread.
        setNavFrom(errorType, provider, loggingIn)
        // The callback is posted to the main thread, so it runs after this method returns, not
        // inside it.
        AndroidSchedulers.mainThread().scheduleDirect { callback.onLoginError(message) }
    }

    /** Briefing+ sign-up continues in its own onboarding, which starts on the home screen. */
    @JvmStatic
    fun show(navFrom: String) = navigate(navFrom)
}
