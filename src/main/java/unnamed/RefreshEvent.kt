/*
 * Starts the launch activity through its start intent, tagged with an app-link source, from the
 * given context.
 */
package unnamed

import android.content.Context
import flipboard.activities.LaunchActivity

/** Shows the home screen, which loads the sections again, after a link changed them. */
class RefreshEvent(private val context: Context) : Runnable {
    override fun run() {
        context.startActivity(LaunchActivity.createStartIntent(context, "app_link"))
    }
}
