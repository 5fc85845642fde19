/*
 * Launches first, then finishes the dream.
 */
package unnamed

import android.content.Intent
import android.view.View
import flipboard.activities.LaunchActivity
import flipboard.daydream.FlipboardDream

/** A tap on the dream's image ends the dream and opens the app. */
class DreamImageClickListener(private val dream: FlipboardDream) : View.OnClickListener {
    override fun onClick(view: View) {
        // FLAG_ACTIVITY_NEW_TASK is what Android requires when starting an activity from a
        // non-activity context.
        dream.startActivity(LaunchActivity.createStartIntent(dream, "daydream").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        dream.finish()
    }
}
