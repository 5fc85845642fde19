/*
 * Holds one static hook that is called when the first-launch cover resumes.
 */
package unnamed

import flipboard.activities.FirstLaunchCoverActivity
import flipboard.activities.LaunchActivity
import flipboard.service.FlipboardManager

object FirstLaunchTracker {
    /** A cover that comes back to the front after onboarding has finished hands over to home. */
    @JvmStatic
    fun onCoverResumed(activity: FirstLaunchCoverActivity) {
        // While onboarding is still pending, the cover stays in place.
        if (FlipboardManager.isFirstLaunch()) return
        // Home is started before the cover finishes, with the nav source firstlaunch.
        activity.startActivity(LaunchActivity.createStartIntent(activity, "firstlaunch"))
        activity.finish()
    }
}
