/*
 * Builds a one-entry settings screen in code, with no XML resource, that shows this install's
 * experiment bucket.
 */
package unnamed

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import flipboard.service.FlipboardManager

/** Internal: the experiment bucket this install is in. */
class FlexperimentsPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        val manager = FlipboardManager.instance
        screen.addPreference(Preference(context).apply {
            title = "Bucket"
            // Exclusion wins over the bucket id, so an excluded install shows "excluded" whatever
            // bucketId holds.
            summary = if (manager.isExcludedFromExperiments()) "excluded" else manager.bucketId.toString()
            isIconSpaceReserved = false
        })
        preferenceScreen = screen
    }
}
