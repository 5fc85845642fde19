/*
 * Handles the login activity's result during first launch and uses one boolean extra to choose
 * between going home and picking topics.
 */
package unnamed

import android.content.Intent
import flipboard.activities.AccountLoginActivity
import flipboard.activities.FlipboardActivity
import flipboard.activities.TopicPickerActivity

/**
 * Result of the sign-in that a first-launch screen asks for: an existing account brings its own
 * sections, so onboarding ends and home opens; a new account goes on to pick topics.
 */
class FirstLaunchLoginCallback(val navFrom: String, val activity: FlipboardActivity) : (Intent?) -> Unit {
    override fun invoke(data: Intent?) {
        // A null result does nothing, so the current screen stays.
        if (data == null) return
        if (data.getBooleanExtra(AccountLoginActivity.EXTRA_LOGGED_INTO_EXISTING_ACCOUNT, false)) {
            LoginNavigator.navigate(navFrom)
            activity.finish()
        } else if (activity !is TopicPickerActivity) {
            activity.startActivity(Intent(activity, TopicPickerActivity::class.java))
        }
    }
}
