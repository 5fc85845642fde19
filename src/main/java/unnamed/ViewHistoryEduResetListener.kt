/*
 * Sets a stored boolean to false on click and confirms with a snackbar.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.google.android.material.snackbar.Snackbar

/**
 * Debug action that clears the view history education flag, so its tooltip shows again.
 */
class ViewHistoryEduResetListener(private val fragment: Fragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // apply() writes to disk in the background, but the same preferences read false at once.
        PreferenceStore.preferences().edit().putBoolean("view_history_edu_seen", false).apply()
        // No snackbar is shown while the fragment has no view.
        fragment.view?.let { Snackbar.make(it, "View History EDU state cleared!", Snackbar.LENGTH_SHORT).show() }
        return true
    }
}
