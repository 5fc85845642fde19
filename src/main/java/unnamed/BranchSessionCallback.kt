package unnamed

import android.app.Activity

/** Told by [BranchService.initSession] that the attribution session of [activity] has started. */
class BranchSessionCallback(val activity: Activity, val kind: Int)
