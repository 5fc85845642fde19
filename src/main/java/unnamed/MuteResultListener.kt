/*
 * Recomputes the summary through SettingsFragment.mutedAuthorsSummary for every result code and
 * data, cancel included.
 */
package unnamed

import android.content.Intent
import androidx.preference.Preference
import flipboard.activities.FlipboardActivity

/**
 * Refreshes the muted authors summary when the mute screen returns.
 */
class MuteResultListener(val preference: Preference, val fragment: SettingsFragment) : FlipboardActivity.ActivityResultListener {
    override fun onResult(resultCode: Int, data: Intent?) {
        preference.summary = SettingsFragment.mutedAuthorsSummary(fragment)
    }
}
