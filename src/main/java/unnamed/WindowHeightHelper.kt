package unnamed

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Window

object WindowHeightHelper {
    fun getKeyboardHeight(window: Window): Int {
        val metrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)
        val parentHeight = metrics.heightPixels
        val visibleDisplayFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleDisplayFrame)
        // The hidden height is the frame's top offset plus any overhang of its bottom past the
        // display height. With height 2000, top 60 and bottom 1200, the method returns 800.
        val invisibleDisplayHeight = visibleDisplayFrame.top +
                if (visibleDisplayFrame.bottom > parentHeight) visibleDisplayFrame.bottom - parentHeight
                else 0
        return parentHeight + invisibleDisplayHeight - visibleDisplayFrame.top - visibleDisplayFrame.bottom
    }
}
