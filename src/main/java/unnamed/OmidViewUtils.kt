/*
 * Mutable screen slots: density defaults to 1 and windowManager to null.
 */
package unnamed

import android.view.WindowManager

/** Screen facts used to measure ad views, taken at activation. */
object OmidViewUtils {
    var density = 1f
    var windowManager: WindowManager? = null
}
