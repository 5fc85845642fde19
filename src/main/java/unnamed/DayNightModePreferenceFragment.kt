/*
 * Builds a preference screen of radio buttons, one per theme mode the device's API level supports,
 * with the saved mode checked. Clicking a button moves the check to it, stores that mode's ordinal
 * and reapplies the night mode at once.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import flipboard.preference.RadioButtonPreference

class DayNightModePreferenceFragment : androidx.preference.PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context: Context = requireContext()
        val ps: PreferenceScreen = preferenceManager.createPreferenceScreen(context)
        // SYSTEM is the default only from API 29; older devices fall back to LIGHT when nothing is
        // stored.
        val default = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NightModeManager.ThemeMode.SYSTEM
        } else {
            NightModeManager.ThemeMode.LIGHT
        }
        val store = PreferenceStore.preferences()
        // The stored value is an ordinal into ThemeMode.entries, so reordering the enum changes
        // which mode a saved value selects.
        val selected = NightModeManager.ThemeMode
                .entries[store.getInt("pref_key_day_night_mode", default.ordinal)]
        // The currently checked radio button, shared with the click listeners.
        var radioButtons: RadioButtonPreference? = null
        for (mode in NightModeManager.ThemeMode.entries) {
            // Modes flagged requiresApi29 get no button below API 29.
            if (!mode.requiresApi29 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val radioButton = RadioButtonPreference(context)
                radioButton.setTitle(mode.displayNameResId)
                radioButton.setChecked(mode == selected)
                if (radioButton.isChecked) {
                    radioButtons = radioButton
                }
                radioButton.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // Unchecks the previous button first so only one stays checked; the shared
                    // variable is how the buttons find each other.
                    radioButtons?.setChecked(false)
                    radioButton.setChecked(true)
                    radioButtons = radioButton
                    PreferenceStore.preferences().edit()
                            .putInt("pref_key_day_night_mode", mode.ordinal).apply()
                    NightModeManager.applyDefaultNightMode()
                    true
                }
                radioButton.setIconSpaceReserved(false)
                ps.addPreference(radioButton)
            }
        }
        setPreferenceScreen(ps)
    }
}
