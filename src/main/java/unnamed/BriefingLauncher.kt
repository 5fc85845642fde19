/*
 * Opens the full app when its package can be launched, otherwise its store listing, and logs which
 * one was opened; every method is static and keeps no state.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import flipboard.toolbox.usage.UsageEvent

/** Hands the user from the briefing-plus mode over to the full app, or to its store listing. */
object BriefingLauncher {
    private const val FULL_APP_PACKAGE = "flipboard.app"

    @JvmStatic
    fun playStoreIntent(campaign: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$FULL_APP_PACKAGE&referrer=utm_campaign%3D$campaign"))

    @JvmStatic
    fun trackOpen(targetId: UsageEvent.TargetId, navFrom: String?) {
        UsageEvent.create(UsageEvent.EventAction.tap_action, UsageEvent.EventCategory.general)
            .set(UsageEvent.CommonEventData.target_id, targetId)
            .set(UsageEvent.CommonEventData.nav_from, navFrom)
            .submit()
    }

    @JvmStatic
    fun openBriefing(context: Context, navFrom: String?, campaign: String) {
        // Null when the package is not installed or has no launch activity, which selects the
        // store intent.
        val launch = context.packageManager.getLaunchIntentForPackage(FULL_APP_PACKAGE)
        // NEW_TASK allows the start from a context that is not an activity.
        context.startActivity((launch ?: playStoreIntent(campaign)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        trackOpen(if (launch != null) UsageEvent.TargetId.flipboard else UsageEvent.TargetId.play_store, navFrom)
    }
}
