/*
 * A dialog click listener that ignores which button was pressed and starts the preference
 * activity.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import flipboard.preference.FLPreferenceActivity

/** "Get started" in the federation dialogs: opens the settings, where federation is turned on. */
class GetStartedClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // No new-task flag is set, so the context must be an activity for this start to work.
        context.startActivity(Intent(context, FLPreferenceActivity::class.java))
    }
}
