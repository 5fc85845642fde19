package unnamed

import android.content.ContextWrapper
import android.graphics.Rect
import android.view.WindowManager
import java.util.Objects

object WindowMetricsProvider2:WindowMetricsProvider {
    override fun computeMetrics(context: ContextWrapper, rotationRadiusProvider: ScaleProvider): WindowMetricsData {
        // A UI context supplies the window manager for its own window; otherwise the application
        // context's window manager is used.
        val wm = if (context.isUiContext) {
            context.getSystemService(WindowManager::class.java)
        } else {
            context.applicationContext.getSystemService(WindowManager::class.java)
        }
        return WindowMetricsData(
            Objects.requireNonNull<Rect>(wm.getCurrentWindowMetrics().getBounds()),
            wm.getCurrentWindowMetrics().getDensity()
        )
    }

}
