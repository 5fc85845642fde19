/*
 * Resets a stored visit flag when the preference is tapped, and returns true so the tap counts as
 * handled.
 */
package unnamed

import androidx.preference.Preference

/**
 * Debug action that clears the reader view visit, so the reader view education shows again.
 */
class ReaderEduResetListener : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        PreferenceStore.preferences().edit().putBoolean("reader_view_visited", false).apply()
        return true
    }
}
