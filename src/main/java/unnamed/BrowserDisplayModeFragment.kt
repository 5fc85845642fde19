package unnamed

import androidx.annotation.StringRes
import androidx.preference.PreferenceFragmentCompat
import flipboard.core.R
import flipboard.preference.RadioButtonPreference

class BrowserDisplayModeFragment : PreferenceFragmentCompat() {

    override fun E() {
        val context = requireContext()
        val container = PreferenceScreenFactory.create(context).apply {
            // The initial selection comes from customTabsEnabled: true selects CustomTabs, and
            // false selects LegacyWebview.
            val selected = if (customTabsEnabled) {
                DisplayMode.CustomTabs
            } else {
                DisplayMode.LegacyWebview
            }

            // Tracks the currently checked radio button so the click listener can switch it
            val radioButtonGroup = Holder<RadioButtonPreference>()
            // Each DisplayMode entry becomes one radio button, in declaration order, so adding an
            // enum constant adds an option here.
            for (item in DisplayMode.entries) {
                val dashboardPreference = RadioButtonPreference(context).apply {
                    H(item.displayNameResId)
                    M(item == selected)
                    if (k0) {
                        radioButtonGroup.value = this
                    }

                    // All buttons share the same holder, so every listener sees the same tracked
                    // button.
                    f = DisplayModeClickListener(radioButtonGroup, this, item)
                    B()
                }
                M(dashboardPreference)
            }
        }

        preferenceScreen = container
    }

    enum class DisplayMode(@StringRes val displayNameResId: Int) {
        CustomTabs(R.string.item_display_mode_custom_tabs_option),
        LegacyWebview(R.string.item_display_mode_legacy_webview_option)
    }

    companion object {
        /**
         * The delegate runs on every read, so the selection uses the value stored when the screen
         * is built.
         */
        val customTabsEnabled: Boolean by EntryDelegate<ValueStore.Entry<Boolean>, Boolean> { it.value }
    }
}
