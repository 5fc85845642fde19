/*
 * Handles a view click and a preference click the same way: it opens the config's account help URL
 * in a URL fragment, titled with the help string and tagged settings.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import flipboard.core.R

/** Opens the help and contact page, from the settings screen or a help button. */
class HelpClickListener(val fragment: Fragment) : Preference.OnPreferenceClickListener, View.OnClickListener {
    override fun onClick(view: View) = open()

    override fun onPreferenceClick(preference: Preference): Boolean {
        open()
        return true
    }

    private fun open() {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        IntentFactory.openUrlFragment(context, context.getString(R.string.settings_help_and_contact_us_title), ConfigLoader.getConfig().AccountHelpURLString, "settings")
    }
}
