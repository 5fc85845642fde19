/*
 * Builds the settings screen in code, stored in the "flipboard_settings" preferences file. It adds
 * five top-level checkboxes that all default to off, followed by a "Custom feeds" category. That
 * category holds a master switch and a checkbox that depends on it. Three of the toggles attach a
 * RestartPromptListener labelled with the feature's name.
 */
package unnamed

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat

class FlipboardSettingsFragment : androidx.preference.PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before any preference is created, so every key below is read from and written to
        // this named file.
        preferenceManager.setSharedPreferencesName("flipboard_settings")
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        with(screen) {
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_always_allow_rotation"
                title = "Always allow rotation"
                setDefaultValue(false)
                setIconSpaceReserved(false)
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_ngl_snap_scrolling"
                title = "Enable NGL snap-scrolling"
                setDefaultValue(false)
                // Only this toggle, the Custom Feeds switch and the TOC checkbox carry a change
                // listener. The other checkboxes save silently.
                onPreferenceChangeListener = RestartPromptListener(context, "NGL snap-scrolling")
                setIconSpaceReserved(false)
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_detail_view_hide_on_scroll"
                title = "Enable Detail View's hide bars on scroll"
                setDefaultValue(false)
                setIconSpaceReserved(false)
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_venetia_magazine_info_sheet"
                title = "Enable Venetia Magazine Info Sheet"
                setDefaultValue(false)
                setIconSpaceReserved(false)
            })
            addPreference(CheckBoxPreference(context, null).apply {
                key = "pref_key_enable_venetia_magazine_subscriptions"
                title = "Enable Venetia Magazine Subscriptions"
                setDefaultValue(false)
                setIconSpaceReserved(false)
            })
        }
        // The category is added to the screen before its children, so it is already attached to
        // the preference manager when they join it.
        setPreferenceScreen(screen)

        val category = PreferenceCategory(context, null).apply {
            title = "Custom feeds"
            setIconSpaceReserved(false)
        }
        screen.addPreference(category)
        category.addPreference(SwitchPreferenceCompat(context, null).apply {
            key = "pref_key_enable_custom_feeds_features"
            title = "Enable Custom Feeds"
            setSummary("(switch off to disable all Custom Feed features)")
            setDefaultValue(false)
            onPreferenceChangeListener = RestartPromptListener(context, "Custom Feeds")
            setIconSpaceReserved(false)
        })
        val showInTocPreference = CheckBoxPreference(context, null).apply {
            key = "pref_key_show_custom_feeds_in_toc"
            // The leading spaces and the triangle glyph make this item look nested under the
            // switch above it.
            title = "  \u25ba  Show Custom Feeds tab in TOC"
            // This is the only preference that defaults to true. It has effect only while the
            // switch it depends on is on.
            setDefaultValue(true)
            onPreferenceChangeListener = RestartPromptListener(context, "Custom Feeds tab")
            setIconSpaceReserved(false)
        }
        category.addPreference(showInTocPreference)
        // The dependency is set after the preference joins the hierarchy so the key can be found.
        // The checkbox is disabled whenever the Custom Feeds switch is off.
        showInTocPreference.dependency = "pref_key_enable_custom_feeds_features"
    }
}
