/*
 * Serves as both a view click listener and a preference click listener. Either one opens the
 * privacy policy URL taken from the config.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.preference.Preference
import flipboard.core.R

/** Opens the privacy policy page, from the about screen or the settings row. */
class PrivacyPolicyClickListener(val context: Context, val navFrom: String = "about") :
    View.OnClickListener, Preference.OnPreferenceClickListener {
    override fun onClick(view: View) = open()

    /**
     * Returns true so the preference click counts as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        open()
        return true
    }

    private fun open() {
        // navFrom is "about" unless the caller passes another origin.
        IntentFactory.openUrlFragment(context, context.getString(R.string.about_screen_privacy_policy), ConfigLoader.getConfig().PrivacyPolicyURLString, navFrom)
    }
}
