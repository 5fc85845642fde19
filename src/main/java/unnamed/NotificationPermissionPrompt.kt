/*
 * On API 33 (TIRAMISU) and up, run() calls requestPermission with POST_NOTIFICATIONS; below that
 * it does nothing.
 */
package unnamed

import android.os.Build
import flipboard.activities.FlipboardActivity

/** Posted once the first-launch dialogs are done: asks for the notification permission where it is a runtime one. */
class NotificationPermissionPrompt(private val activity: FlipboardActivity) : Runnable {
    override fun run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermission("android.permission.POST_NOTIFICATIONS")
        }
    }
}
