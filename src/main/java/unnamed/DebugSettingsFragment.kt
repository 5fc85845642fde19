/*
 * Builds a debug preference screen in code with one list preference. Its entries and entryValues
 * pair by index, and the chosen value is saved as a string under its key.
 */
package unnamed

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat

class DebugSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before any preference is created, so the screen reads and writes this file instead
        // of the default preferences file.
        preferenceManager.sharedPreferencesName = "flipboard_settings"
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)

        fun ListPreference.overrideTopicsOptions(){
            key = "pref_key_search_more_topics_override"
            title = "Override no dynamic sections test (739)"
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            dialogTitle = "Override no dynamic sections test (739)"
            entries = arrayOf(
                    "No Override",
                    "Hint Only",
                    "Title change only",
                    "Both Hint and Title change"

            )
            entryValues = arrayOf(
                    "0",
                    "3",
                    "4",
                    "5"
            )

            // The default "0" pairs with "No Override". Picking "Hint Only" stores "3".
            setDefaultValue("0")
            isIconSpaceReserved = false
        }
        screen.addPreference(ListPreference(context,null).apply { overrideTopicsOptions() })

        preferenceScreen = screen
    }

}
