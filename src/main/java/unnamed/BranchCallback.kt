/*
 * Uses the activity's branchOptions to turn the reported event value into an intent, and always
 * finishes the entry activity after starting it.
 */
package unnamed

import com.flipboard.branch.BranchLaunchActivity

/** Told by [BranchService.initSession] what the link that opened [activity] names: opens the app at it and closes the entry. */
class BranchCallback(val activity: BranchLaunchActivity) : (LaunchProperties?) -> Unit {
    override fun invoke(properties: LaunchProperties?) {
        // A null properties object or event value becomes an empty string, so an intent is still
        // built and started.
        activity.startActivity(activity.branchOptions.createIntent(activity, properties?.eventValue.orEmpty()))
        activity.finish()
    }
}
