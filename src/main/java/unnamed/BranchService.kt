package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.flipboard.data.models.BranchProperties
import kotlinx.coroutines.flow.Flow

/** The deep-link attribution service that the app component picks for this build. */
interface BranchService {
    /** Starts the attribution session of [activity]; without the SDK in this build no link is reported. */
    fun initSession(activity: Activity, callback: (LaunchProperties?) -> Unit) {}

    /** Share intents carrying an invite link for [properties]; without the SDK in this build, none. */
    fun createInviteIntents(context: Context, properties: BranchProperties): Flow<Intent>? = null

    /** What the deep link that opened the app invites the user to; without the SDK in this build, nothing. */
    fun getProperties(context: Context): BranchProperties? = null

    /** Whether the app's first launch came through a deep link. */
    fun isBranchFirstLaunch(): Boolean = false
}

/** Stands in when the config turns the SDK off for this app version. */
class NoOpBranchService : BranchService
