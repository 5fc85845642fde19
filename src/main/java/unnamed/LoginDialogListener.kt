/*
 * Only the positive button is overridden here; the service travels by id under the "service"
 * extra.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.DialogFragment
import flipboard.activities.FlipboardActivity
import flipboard.activities.ServiceLoginActivity
import flipboard.model.ConfigService

/** Asks before signing in to [service]: OK opens its login screen, whose result goes to [resultListener]. */
class LoginDialogListener(
    val activity: FlipboardActivity,
    val service: ConfigService,
    val resultListener: FlipboardActivity.ActivityResultListener,
) : DialogListener() {
    override fun onPositiveButtonClicked(dialog: DialogFragment) {
        val intent = Intent(activity, ServiceLoginActivity::class.java).putExtra("service", service.id)
        // The result of the login screen is routed to resultListener rather than to the activity's
        // own result handling.
        activity.startActivityForResultInternal(intent, 7737, resultListener, null)
    }
}
