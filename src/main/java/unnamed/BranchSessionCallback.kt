/*
 * invoke returns at once for any properties, null included; activity and kind are only kept as
 * public fields.
 */
package unnamed

import android.app.Activity

/**
 * Told by [BranchService.initSession] what the deep link that started the session of [activity] names. The
 * first-launch cover (kind 0) needs only what the session itself records, so nothing more is done here.
 */
class BranchSessionCallback(val activity: Activity, val kind: Int) : (LaunchProperties?) -> Unit {
    override fun invoke(properties: LaunchProperties?) {}
}
