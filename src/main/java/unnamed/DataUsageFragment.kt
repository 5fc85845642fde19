/*
 * Builds a preference screen in code, with one radio button per Mode. The stored setting decides
 * which button starts checked. The shared checked variable lets each tap uncheck the previous
 * button by hand, so only one stays checked. Each tap then writes the mode's key to the network
 * manager.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import flipboard.core.R
import flipboard.preference.RadioButtonPreference
import flipboard.service.FlipboardManager

/**
 * Mobile data use; the chosen key is stored by the network manager under "mobile_data".
 */
class DataUsageFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        val networkManager = FlipboardManager.instance.networkManager
        // A stored "ondemand" checks OnDemand. A stored unknown value or null checks Enabled, and
        // nothing is written until a button is tapped.
        val selected = Mode.entries.firstOrNull { it.key == networkManager.mobileDataSetting } ?: Mode.Enabled
        // Every listener created in the loop shares this variable, so each tap sees whichever
        // button was checked last.
        var checked: RadioButtonPreference? = null
        for (mode in Mode.entries) {
            val radioButton = RadioButtonPreference(context)
            radioButton.setTitle(mode.displayNameResId)
            radioButton.isChecked = mode == selected
            if (radioButton.isChecked) {
                checked = radioButton
            }
            radioButton.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                checked?.isChecked = false
                radioButton.isChecked = true
                checked = radioButton
                networkManager.setMobileDataSetting(mode.key)
                // Returning true marks the click as handled.
                true
            }
            // With no icon space reserved, the titles line up at the left edge.
            radioButton.isIconSpaceReserved = false
            screen.addPreference(radioButton)
        }
        preferenceScreen = screen
    }

    enum class Mode(val key: String, @StringRes val displayNameResId: Int) {
        /**
         * These keys are the stored values. A stored value that matches none of them shows as
         * Enabled.
         */
        Enabled("enabled", R.string.data_usage_option_enabled),
        OnDemand("ondemand", R.string.data_usage_option_on_demand),
        Disabled("disabled", R.string.data_usage_option_disabled)
    }
}
