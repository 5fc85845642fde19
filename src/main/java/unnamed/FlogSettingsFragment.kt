/*
 * Builds the settings screen in code, stored in the flipboard_settings preferences file. A FLog
 * category holds one checkbox that switches FloggingConfig.enabled, and a legacy category holds
 * one checkbox per name from Logger.names(), each showing that logger's state and using a
 * PreferenceChangeHandler on click. The screen is installed only after every preference is
 * attached.
 */
package unnamed

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

class FlogSettingsFragment : androidx.preference.PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before any preference is created so that keyed values go to this named file.
        preferenceManager.sharedPreferencesName = "flipboard_settings"
        val context = requireContext()
        val screen: PreferenceScreen = preferenceManager.createPreferenceScreen(context)
        val flogCategory = PreferenceCategory(context, null).apply {
            title = "FLog"
            isIconSpaceReserved = false
        }
        screen.addPreference(flogCategory)
        val flogPreference: Preference = CheckBoxPreference(context, null)
        flogPreference.apply {
            key = "pref_key_flogging_enabled"
            title = "Enable FLogs"
            setDefaultValue(false)
            // Only a Boolean true turns flogging on; returning true lets the checkbox store the
            // new value.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, enabled -> FloggingConfig.enabled = enabled == true; true }
            isIconSpaceReserved = false
        }
        flogCategory.addPreference(flogPreference)
        val legacyCategory = PreferenceCategory(context, null).apply {
            title = "Legacy logs"
            isIconSpaceReserved = false
        }
        screen.addPreference(legacyCategory)
        // Take a sorted snapshot of the registered legacy log names.
        val names: ArrayList<String>
        names = ArrayList(Logger.names())
        for (name in names) {
            legacyCategory.addPreference(CheckBoxPreference(context, null).apply {
                title = name
                // These checkboxes have no key, so their state is read from the logger, not from
                // stored preferences.
                isChecked = Logger.get(name).enabled
                onPreferenceClickListener = PreferenceChangeHandler(name)
                isIconSpaceReserved = false
            })
        }
        preferenceScreen = screen
    }
}
