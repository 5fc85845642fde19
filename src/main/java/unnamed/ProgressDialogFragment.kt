/*
 * Builds a progress dialog from the message and indeterminate fields when the dialog is created,
 * so both must be set before it shows.
 */
package unnamed

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.StringRes
import flipboard.service.FlipboardManager

/** A dialog with a spinner and a message, shown while the activity waits for work to finish. */
class ProgressDialogFragment : DialogResult() {
    @JvmField var message: String? = null
    @JvmField var indeterminate = false

    /** Set when the dialog is queued to show on a later pass of the main loop. */
    @JvmField var pendingShow = false

    /**
     * Resolves the resource through the application context, so this works before the fragment is
     * attached.
     */
    fun setMessage(@StringRes messageRes: Int) {
        message = FlipboardManager.instance.appContext.getString(messageRes)
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply {
            setMessage(message)
            isIndeterminate = indeterminate
        }
}
