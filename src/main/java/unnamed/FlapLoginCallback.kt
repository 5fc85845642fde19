package unnamed

import flipboard.activities.AccountLoginActivity
import flipboard.io.FavoritesManager
import flipboard.model.UserInfo
import flipboard.service.AppUser
import flipboard.service.FlipboardManager

/**
 * Handles the flap response to a login or sign-up.
 *
 * Failures are reported through [LoginNavigator.handleLoginError]. On success the account is set up,
 * synced, and a sync listener is registered that runs the completion action.
 */
class FlapLoginCallback<T>(
    val activity: AccountLoginActivity,
    val listener: LoginNavigator.Listener,
    val fromSignUp: Boolean,
) : ResponseConsumer<T> {
    override fun accept(response: T) {
        // A null response is reported as "empty_flap_response"; a non-null response that is not a
        // UserInfo throws ClassCastException.
        val userInfo = response as UserInfo?
        if (userInfo == null) {
            LoginNavigator.handleLoginError(activity, listener, "Unexpected null response from flap", "empty_flap_response", fromSignUp)
            return
        }
        if (!userInfo.success) {
            // The numeric error code is passed on as a string.
            LoginNavigator.handleLoginError(activity, listener, userInfo.errormessage, userInfo.errorcode.toString(), fromSignUp)
            return
        }

        // Register experiments from the response.
        ExperimentHelper.register(userInfo.experiments)
        // Built now but run only once the sync listener fires.
        val actionAfterSync = LoginCompleteAction(fromSignUp, activity, listener, userInfo)
        val userService = userInfo.userid
        val account = AppUser(userService)

        // Set the services before the account is set.
        account.updateServices(userInfo.myServices)

        FlipboardManager.instance.apply {
            currentUser = account

            // We need to do an extra manual sync here.
            currentUser.sync()

            // Favorites load in the background; the observer only logs the outcome.
            FavoritesManager.loadFavorites().subscribe(LoggingObserver())

            // Add a listener to sync to determine when we should run the action.
            val syncListener = SyncResultListener(actionAfterSync, this)
            // The listener receives this manager so the completion action runs after syncing.
            currentUser.addListener(syncListener)
        }
    }
}
