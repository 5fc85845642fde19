/*
 * Builds a settings screen in code with one radio button per DisplayMode entry for choosing how
 * links open. The starting check comes from customTabsEnabled. Each click moves the check by hand
 * through a shared holder and saves the choice to PreferenceStore as one boolean, so later reads
 * of customTabsEnabled see the new mode.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import flipboard.core.R
import flipboard.preference.RadioButtonPreference

class BrowserDisplayModeFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val container = preferenceManager.createPreferenceScreen(context).apply {
            // With nothing stored the default is true, so CustomTabs starts checked.
            val selected = if (customTabsEnabled) {
                DisplayMode.CustomTabs
            } else {
                DisplayMode.LegacyWebview
            }

            // Tracks the currently checked radio button so the click listener can switch it
            val radioButtonGroup = MutableHolder<RadioButtonPreference>()
            // Buttons appear in enum declaration order, so reordering DisplayMode reorders the
            // screen.
            for (item in DisplayMode.entries) {
                val dashboardPreference = RadioButtonPreference(context).apply {
                    setTitle(item.displayNameResId)
                    isChecked = item == selected
                    if (isChecked) {
                        radioButtonGroup.value = this
                    }

                    onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        // Unchecking the previous button first keeps exactly one checked; clicking
                        // the button that is already checked unchecks and rechecks it, leaving the
                        // state unchanged.
                        radioButtonGroup.value?.isChecked = false
                        isChecked = true
                        radioButtonGroup.value = this
                        // Only CustomTabs stores true and LegacyWebview stores false, which
                        // matches the two-way choice read above.
                        PreferenceStore.preferences().edit().putBoolean(PREF_CUSTOM_TABS, item == DisplayMode.CustomTabs).apply()
                        // Returning true marks the click as handled.
                        true
                    }
                    isIconSpaceReserved = false
                }
                addPreference(dashboardPreference)
            }
        }

        preferenceScreen = container
    }

    enum class DisplayMode(@StringRes val displayNameResId: Int) {
        CustomTabs(R.string.item_display_mode_custom_tabs_option),
        LegacyWebview(R.string.item_display_mode_legacy_webview_option)
    }

    companion object {
        private const val PREF_CUSTOM_TABS = "pref_key_custom_tabs_enabled"

        /**
         * The getter runs on every read, so the selection uses the value stored when the screen
         * is built.
         */
        val customTabsEnabled: Boolean get() = PreferenceStore.preferences().getBoolean(PREF_CUSTOM_TABS, true)
    }
}
