/*
 * Builds the explicit intent for FirstLaunchCoverActivity, with navFrom stored under
 * "flipboard_nav_from". @JvmStatic lets Java call create without going through the object's
 * instance.
 */
package unnamed

import android.content.Context
import android.content.Intent
import flipboard.activities.FirstLaunchCoverActivity

/** Intents that begin the first-launch flow; navFrom records where the user came from. */
object StartIntents {
    @JvmStatic
    fun create(context: Context, navFrom: String): Intent =
        Intent(context, FirstLaunchCoverActivity::class.java).putExtra("flipboard_nav_from", navFrom)
}
