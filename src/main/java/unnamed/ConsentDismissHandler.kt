/*
 * Clears both ConsentHelper showing flags whenever the dialog fragment it listens to is dismissed.
 */
package unnamed

import androidx.fragment.app.DialogFragment

class ConsentDismissHandler(id: Int) : DialogListener() {

    override fun onDismissed(dialog: DialogFragment) {
        ConsentHelper.isShowingMessage = false
        ConsentHelper.isShowingPrivacyManager = false
    }

}
