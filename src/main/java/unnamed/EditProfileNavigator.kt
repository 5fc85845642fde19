/*
 * Handles a confirmation dialog's buttons: negative only dismisses it, positive starts
 * EditProfileActivity through the held fragment and its context, then dismisses.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.DialogFragment
import flipboard.activities.EditProfileActivity

class EditProfileNavigator(val fragment: ConfirmDialogFragment) : DialogListener() {
    override fun onNegativeButtonClicked(dialog: DialogFragment) {
        dialog.dismiss()
    }

    override fun onPositiveButtonClicked(dialog: DialogFragment) {
        val context = fragment.context
        fragment.startActivity(Intent(context!!, EditProfileActivity::class.java))
        dialog.dismiss()
    }
}
