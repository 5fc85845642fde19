/*
 * A preference listener that, on every change, shows a dialog saying the feature was enabled or
 * disabled and offers to quit now or later.
 */
package unnamed

import android.content.Context
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import flipboard.core.R

/** A debug switch that only takes effect on restart: tells so, and offers to close the app now. */
class RestartPromptListener(private val context: Context, private val feature: String) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Only a Boolean true reads as enabled; any other value, null included, gives the disabled
        // title.
        MaterialAlertDialogBuilder(context)
            .setTitle(feature + if (newValue == true) " enabled" else " disabled")
            .setMessage(R.string.restart_dialog_text)
            .setPositiveButton("Close App") { _, _ -> ViewUtils.sendQuitBroadcast(context) }
            .setNegativeButton(R.string.restart_dialog_button_later, null)
            .show()
        // Returning true lets the preference keep the new value, whichever button is chosen.
        return true
    }
}
