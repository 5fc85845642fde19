package unnamed

import androidx.preference.Preference
import flipboard.core.R

/** Opens the help and contact page from the settings screen. */
class HelpClickListener(val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        IntentFactory.openUrlFragment(context, context.getString(R.string.settings_help_and_contact_us_title), ConfigLoader.getConfig().AccountHelpURLString, "settings")
        return true
    }
}
