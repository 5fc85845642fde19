/*
 * View model that exposes one launch-info object.
 */
package unnamed

import flipboard.activities.BaseViewModel
import flipboard.service.FlipboardManager

/** View model of the first-launch cover. */
class FirstLaunchCoverViewModel : BaseViewModel() {
    /**
     * Created once per view model; its check reads the manager's launch source on every call, and
     * only the exact string branch_deep_link counts.
     */
    @JvmField val launchInfo = LaunchInfo()

    /** How the app was opened for this first launch. */
    class LaunchInfo {
        /** True when a deep link of the attribution service opened the app. */
        fun isBranchLaunch(): Boolean = FlipboardManager.instance.launchFrom == "branch_deep_link"
    }
}
