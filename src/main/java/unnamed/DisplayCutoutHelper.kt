/*
 * Sets a window's layout parameters to always lay content into display cutout areas.
 */
package unnamed

import android.view.WindowManager

internal object Api28Impl {
    fun applyCutoutModeAlways(lp: WindowManager.LayoutParams) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
