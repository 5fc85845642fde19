package unnamed

import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat

class FlipboardSettingsFragment : androidx.preference.PreferenceFragmentCompat() {

    override fun E() {
        b_3.e("flipboard_settings")
        val context = requireContext()
        val screen = b_3.a(context)
        with(screen) {
            // Each key is the name its value is stored under. Renaming a key loses values already
            // saved under the old name.
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_always_allow_rotation"
                title = "Always allow rotation"
                Q = false
                B()
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_ngl_snap_scrolling"
                title = "Enable NGL snap-scrolling"
                Q = false
                e = NglSnapScrollingListener(context)
                B()
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_detail_view_hide_on_scroll"
                title = "Enable Detail View's hide bars on scroll"
                Q = false
                B()
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_venetia_magazine_info_sheet"
                title = "Enable Venetia Magazine Info Sheet"
                Q = false
                B()
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_venetia_magazine_subscriptions"
                title = "Enable Venetia Magazine Subscriptions"
                Q = false
                B()
            })
        }
        // F(screen) runs after the five checkboxes are added and before the custom feeds category
        // exists.
        F(screen)

        val category = PreferenceCategory(context, null).apply {
            title = "Custom feeds"
            B()
        }
        // The category joins the screen before its children are added to it.
        screen.addPreference(category)
        category.addPreference(SwitchPreferenceCompat(context, null).apply {
            key = "pref_key_enable_custom_feeds_features"
            title = "Enable Custom Feeds"
            F("(switch off to disable all Custom Feed features)")
            Q = false
            e = CustomFeedsListener(context)
            B()
        })
        val showInTocPreference = CheckBoxPreference(context, null).apply {
            key = "pref_key_show_custom_feeds_in_toc"
            // The leading spaces and the ► mark indent this title to show it sits under the
            // switch.
            title = "  \u25ba  Show Custom Feeds tab in TOC"
            Q = true
            e = CustomFeedsTabListener(context)
            B()
        }
        category.addPreference(showInTocPreference)
        // Links this checkbox to the switch by key, so it is disabled while the switch is off.
        // This string must match the switch's key exactly.
        showInTocPreference.dependency = "pref_key_enable_custom_feeds_features"
    }
}
