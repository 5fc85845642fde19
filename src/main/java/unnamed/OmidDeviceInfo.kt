/*
 * A process-wide UiModeManager slot that stays null until assigned.
 */
package unnamed

import android.app.UiModeManager

/** Device facts that measurement reports, taken at activation. */
object OmidDeviceInfo {
    var uiModeManager: UiModeManager? = null
}
