/*
 * Finds and dismisses a dialog by its tag, and shows a one-button error dialog. dismissDialog does
 * nothing when the activity is null, is not a FragmentActivity, or has no DialogFragment under
 * that tag. It uses dismissAllowingStateLoss, so dismissing after the state is saved does not
 * throw. The error dialog always uses the tag "error", so dismissDialog(activity, "error") closes
 * it.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import flipboard.core.R

object DialogUtil {
    fun dismissDialog(activity: Activity?, tag: String) {
        val dialog = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag)
        (dialog as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** Shows an error alert with an OK button; with [finishOnDismiss] the activity closes with it. */
    fun showErrorDialog(activity: FragmentActivity, title: String?, message: String?, finishOnDismiss: Boolean) {
        ConfirmDialogFragment().apply {
            this.title = title
            this.message = message
            setPositiveButton(R.string.ok_button)
            if (finishOnDismiss) {
                // Without finishOnDismiss no listener is set, and dismissing the dialog leaves the
                // activity open.
                listener = object : DialogListener() {
                    override fun onDismissed(dialog: DialogFragment) {
                        activity.finish()
                    }
                }
            }
            show(activity, "error")
        }
    }
}
