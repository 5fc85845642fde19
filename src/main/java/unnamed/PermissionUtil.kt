/*
 * Reports whether the manager is in limited mode, by delegating to isLimitedMode. No runtime
 * permission is checked.
 */
package unnamed

import flipboard.service.FlipboardManager

object PermissionUtil {
    /** True in the limited build, where onboarding waits for an account instead of adding favorites. */
    @JvmStatic
    fun isGranted(manager: FlipboardManager): Boolean = manager.isLimitedMode()
}
