/*
 * Builds the preference screen in code rather than from XML. It has an edit-profile row, with the
 * account user's name as its summary, and a log-out row that asks the manager to sign out.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import flipboard.activities.EditProfileActivity
import flipboard.core.R
import flipboard.service.FlipboardManager

/** The signed-in user's Flipboard account: edit the profile, or log out. */
class AccountPrefFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        // Null when the user has no such account, which leaves the summary empty.
        val userService = FlipboardManager.instance.currentUser.getAccount("flipboard")?.userService
        screen.addPreference(Preference(context).apply {
            setTitle(R.string.edit_profile)
            summary = userService?.name
            isIconSpaceReserved = false
            // Setting intent makes the preference start EditProfileActivity on tap, with no click
            // listener needed.
            intent = Intent(context, EditProfileActivity::class.java)
        })
        screen.addPreference(Preference(context).apply {
            setTitle(R.string.log_out)
            isIconSpaceReserved = false
            setOnPreferenceClickListener {
                FlipboardManager.instance.requestSignOut(requireActivity())
                // Returning true marks the click as handled. requireActivity throws if the
                // fragment is no longer attached.
                true
            }
        })
        preferenceScreen = screen
    }
}
