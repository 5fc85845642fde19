/*
 * Starts a login flow for the provider the user picked and records usage events along the way.
 * onLoginSelected first submits a tap event; if the device is offline, it shows a dialog, submits
 * an error event and stops. Otherwise it starts whichever provider field matches the choice. The
 * caller must assign those fields beforehand, since a null field or the remaining enum value
 * starts nothing.
 */
package unnamed

import flipboard.activities.AccountLoginActivity
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

class LoginHelper(
    val activity: AccountLoginActivity,
    val listener: SsoLoginListener
) {
    var facebookProvider: FacebookSignInProvider? = null
    var twitterProvider: TwitterSignInProvider? = null
    var googleProvider: GoogleSignInProvider? = null
    var samsungProvider: SamsungSsoCallback? = null

    fun onLoginSelected(
        loginProvider: LoginNavigator.Provider,
        isFirstLaunch: Boolean,
        isSignIn: Boolean,
        nav_from: String
    ) {
        // Track connection attempt
        val category = if (FlipboardManager.instance.isBranchFirstLaunch)
            UsageEvent.EventCategory.branch_firstlaunch
        else
            UsageEvent.EventCategory.firstlaunch

        // On first launch, navFrom becomes "continue" and method is unknown, so nav_from and the
        // launch user type are ignored.
        val navFrom = if (isFirstLaunch) "continue" else nav_from
        val method = if (isFirstLaunch) UsageEvent.MethodEventData.unknown else FirstLaunchExitHelper.getLaunchUserType()
        UsageEvent.create(UsageEvent.EventAction.tap_action, category).apply {
            set(UsageEvent.CommonEventData.nav_from, navFrom)
            set(UsageEvent.CommonEventData.method, method)
            set(UsageEvent.CommonEventData.target_id, loginProvider)
            set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.connect)
            submit()
        }

        // Show message if no Internet connection
        if (!FlipboardManager.instance.networkManager.isConnected()) {
            ConfirmDialogFragment().apply {
                setTitle(R.string.network_not_available)
                setMessage(R.string.audio_error_message_check_internet_connection)
                setPositiveButton(R.string.ok_button)
            }.show(activity.supportFragmentManager, "no_network")

            // nav_from records "signin" or "signup" depending on isSignIn.
            UsageEvent.create(
                UsageEvent.EventAction.display_error,
                UsageEvent.EventCategory.general).apply {
                set(UsageEvent.CommonEventData.type, "no_network")
                set(UsageEvent.CommonEventData.target_id, loginProvider)
                set(UsageEvent.CommonEventData.nav_from, if (isSignIn) "signin" else "signup")
                submit()
            }
            return
        }

        // Do login for the selected provider
        var callback: LoginCallback? = null
        // Each listed provider's field is assigned as a LoginCallback; a field that was never
        // assigned leaves callback null.
        when (loginProvider) {
            LoginNavigator.Provider.google -> callback = googleProvider
            LoginNavigator.Provider.facebook -> callback = facebookProvider
            LoginNavigator.Provider.twitter -> callback = twitterProvider
            LoginNavigator.Provider.samsung -> callback = samsungProvider
            LoginNavigator.Provider.flipboard -> {
                // we do nothing here
            }
        }

        if (callback != null) {
            callback.start(activity)
        }
    }
}
