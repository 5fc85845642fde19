package unnamed

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

class FlogSettingsFragment : androidx.preference.PreferenceFragmentCompat() {
    override fun E() {
        b_3.e("flipboard_settings")
        val context = requireContext()
        val screen: PreferenceScreen = b_3.a(context)
        val flogCategory = PreferenceCategory(context, null).apply {
            I("FLog")
            B()
        }
        screen.M(flogCategory)
        val flogPreference: Preference = CheckBoxPreference(context, null)
        flogPreference.apply {
            C("pref_key_flogging_enabled")
            I("Enable FLogs")
            Q = false
            e = FlogToggleListener()
            B()
        }
        flogCategory.M(flogPreference)
        val legacyCategory = PreferenceCategory(context, null).apply {
            I("Legacy logs")
            B()
        }
        screen.M(legacyCategory)
        // Take a sorted snapshot of the registered legacy log names.
        val names: ArrayList<String>
        names = ArrayList(Logger.names())
        for (name in names) {
            legacyCategory.M(CheckBoxPreference(context, null).apply {
                I(name)
                // Each box starts from the logger's current enabled state, so it reflects changes
                // made elsewhere.
                M(Logger.get(name).enabled)
                // One listener per name, so a toggle affects only that logger.
                f = LegacyLogListener(name)
                B()
            })
        }
        F(screen)
    }
}
