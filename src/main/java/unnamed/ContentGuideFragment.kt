/*
 * Builds one radio row per known edition. The checked row is the one whose edition is the same
 * object as the current edition.
 */
package unnamed

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import flipboard.model.ConfigEdition
import flipboard.preference.RadioButtonPreference

/** The content guide editions, one radio row each; picking one switches the edition. */
class ContentGuideFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        // Every row's listener gets these same two holders, so all rows share one record of the
        // checked row and the current edition.
        val selected = MutableHolder<RadioButtonPreference>()
        val current = MutableHolder<ConfigEdition>().apply { value = ContentGuideRepository.currentEdition }
        for (edition in ContentGuideRepository.editions) {
            val radioButton = RadioButtonPreference(context)
            radioButton.title = edition.displayName
            // Compared by identity, so an equal but distinct edition object is not checked. With
            // no current edition, no row is checked and selected stays empty.
            radioButton.isChecked = edition === current.value
            if (radioButton.isChecked) {
                selected.value = radioButton
            }
            radioButton.onPreferenceClickListener = EditionSelectListener(selected, radioButton, current, edition)
            radioButton.isIconSpaceReserved = false
            screen.addPreference(radioButton)
        }
        preferenceScreen = screen
    }
}
