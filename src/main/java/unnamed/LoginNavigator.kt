package unnamed

import android.content.Intent
import flipboard.activities.LaunchActivity
import flipboard.service.FlipboardManager

object LoginNavigator {
    /** True while the current user has no account, so account-only actions must ask for sign-in first. */
    @JvmStatic
    fun needsLogin(): Boolean = !FlipboardManager.instance.currentUser.isLoggedIn()

    /** Records that onboarding ended (through [navFrom]): the policy it showed counts as seen. */
    @JvmStatic
    fun record(navFrom: String) {
        FirstLaunchHelper.privacyPolicyLastSeenSeconds = System.currentTimeMillis() / 1000
    }

    /** Leaves onboarding for the home screen; [navFrom] tells home where the user came from. */
    @JvmStatic
    fun navigate(navFrom: String) {
        val context = FlipboardManager.instance.appContext
        context.startActivity(
            LaunchActivity.createStartIntent(context, navFrom)
                .putExtra("from_first_launch", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
