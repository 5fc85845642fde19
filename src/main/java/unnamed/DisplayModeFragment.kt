/*
 * Builds the screen in code, one radio button per Mode, checked from NglSettings.isNglEnabled.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import flipboard.core.R
import flipboard.preference.RadioButtonPreference

/**
 * Feed display mode: scrolling (NGL) or flipping, stored through NglSettings.
 */
class DisplayModeFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        val selected = if (NglSettings.isNglEnabled()) Mode.Scroll else Mode.Flip
        // Shared with every click listener below, which is how one click can uncheck the
        // previously checked button.
        var checked: RadioButtonPreference? = null
        for (mode in Mode.entries) {
            val radioButton = RadioButtonPreference(context)
            radioButton.setTitle(mode.displayNameResId)
            radioButton.isChecked = mode == selected
            if (radioButton.isChecked) {
                checked = radioButton
            }
            radioButton.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Unchecking the old button before checking the new one keeps exactly one checked;
                // clicking the checked button leaves it checked.
                checked?.isChecked = false
                radioButton.isChecked = true
                checked = radioButton
                // Scroll turns the setting on, Flip turns it off.
                NglSettings.setNglEnabled(mode == Mode.Scroll)
                true
            }
            // Without reserved icon space the titles are not indented for an absent icon.
            radioButton.isIconSpaceReserved = false
            screen.addPreference(radioButton)
        }
        preferenceScreen = screen
    }

    enum class Mode(@StringRes val displayNameResId: Int) {
        Scroll(R.string.feed_display_mode_scroll),
        Flip(R.string.feed_display_mode_flip)
    }
}
