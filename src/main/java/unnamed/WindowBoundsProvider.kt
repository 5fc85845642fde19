/*
 * Returns an activity's current window bounds from the WindowManager's window metrics.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.WindowManager

object WindowBoundsProvider : z21 {
    override fun a(activity: Activity): Rect {
        val windowManager = activity.getSystemService(WindowManager::class.java)
        // Requires API level 30 or higher.
        val windowMetrics = windowManager.currentWindowMetrics
        return windowMetrics.bounds
    }
    
}
