/*
 * Shows the dialog on the activity's supportFragmentManager under the given tag, which
 * DialogUtil.dismissDialog can later find it by.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Base of the app's dialog fragments. */
open class DialogResult : DialogFragment() {
    fun show(activity: FragmentActivity, tag: String) {
        show(activity.supportFragmentManager, tag)
    }
}
