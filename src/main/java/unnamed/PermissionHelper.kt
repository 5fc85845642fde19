/*
 * Checks runtime permissions, and asks for or gives up the notification permission, remembering
 * for the life of the process which one it gave up. revokeNotificationPermission records each
 * revoke. A later requestNotificationPermission then returns false instead of launching a request.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

object PermissionHelper {
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private const val POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"

    /** Permissions revoked in this process; the system grants them again only after a restart. */
    private val revokedPermissions = LinkedHashSet<String>()

    /** Asks for the notification permission; false when it was revoked in this process and the app must restart first. */
    @JvmStatic
    fun requestNotificationPermission(activity: Activity, launcher: ActivityResultLauncher<String>): Boolean {
        if (POST_NOTIFICATIONS in revokedPermissions) return false
        // When the permission is already held, nothing is launched and true is still returned.
        // When a request is launched, the user's answer arrives through the launcher's own
        // callback.
        if (!hasPermission(activity, POST_NOTIFICATIONS)) launcher.launch(POST_NOTIFICATIONS)
        return true
    }

    @JvmStatic
    fun revokeNotificationPermission(context: Context) {
        // Below API 33 the call does nothing and records nothing, because
        // revokeSelfPermissionOnKill and the notification runtime permission exist only from that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.revokeSelfPermissionOnKill(POST_NOTIFICATIONS)
            // The revoke takes effect only when the process is killed, so until then this set is
            // the only record of it.
            revokedPermissions += POST_NOTIFICATIONS
        }
    }
}
