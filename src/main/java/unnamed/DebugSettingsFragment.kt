package unnamed

import androidx.preference.ListPreference
import androidx.preference.c

class DebugSettingsFragment : c() {
    override fun E() {
        // Must run before the screen is created so the preference is stored under that name.
        PreferenceScreens.setSharedPreferencesName("flipboard_settings")
        val context = requireContext()
        val screen = PreferenceScreens.createScreen(context)

        fun ListPreference.overrideTopicsOptions(){
            C("pref_key_search_more_topics_override")
            I("Override no dynamic sections test (739)")
            G(ListPreference.b.b())
            k0 = "Override no dynamic sections test (739)"
            // Entries and values pair by index, for example "Hint Only" stores "3".
            q0 = arrayOf(
                    "No Override",
                    "Hint Only",
                    "Title change only",
                    "Both Hint and Title change"

            )
            r0 = arrayOf(
                    "0",
                    "3",
                    "4",
                    "5"
            )

            // The default "0" matches the "No Override" entry.
            Q = "0"
            B()
        }
        // The preference must be added to the screen before the screen is installed below.
        screen.M(ListPreference(context,null).apply { overrideTopicsOptions() })

        F(screen)
    }

}
