package unnamed

import android.app.Activity

/** The deep-link attribution service that the app component picks for this build. */
interface BranchService {
    /** Starts the attribution session of [activity]; without the SDK in this build no link is reported. */
    fun initSession(activity: Activity, callback: BranchSessionCallback) {}
}

/** The service settings of the attribution SDK. */
interface BranchConfig

object DefaultBranchConfig : BranchConfig

class DefaultBranchService(val config: BranchConfig) : BranchService

/** Stands in when the config turns the SDK off for this app version. */
class NoOpBranchService : BranchService
