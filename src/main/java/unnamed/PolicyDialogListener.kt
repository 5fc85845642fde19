package unnamed

import android.content.DialogInterface

/** Closing the privacy policy notice marks the current policy as seen. */
class PolicyDialogListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        FirstLaunchHelper.privacyPolicyLastSeenSeconds = System.currentTimeMillis() / 1000
    }
}
