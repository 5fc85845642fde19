/*
 * Builds window metrics from the WindowManager's current metrics. The service is taken from the
 * context itself when it is a UI context, and from the application context otherwise.
 */
package unnamed

import android.content.ContextWrapper
import android.graphics.Rect
import android.view.WindowManager
import androidx.window.layout.WindowMetrics
import java.util.Objects

object WindowMetricsProvider2:DisplayConfigSource {
    override fun getDisplayConfig(context: ContextWrapper, rotationRadiusProvider: ScaleProvider): WindowMetrics {
        val wm = if (context.isUiContext) {
            context.getSystemService(WindowManager::class.java)
        } else {
            context.applicationContext.getSystemService(WindowManager::class.java)
        }
        // The current metrics are queried twice: once for the bounds, which must be non-null, and
        // once for the density.
        return WindowMetrics(
            Objects.requireNonNull<Rect>(wm.getCurrentWindowMetrics().getBounds()),
            wm.getCurrentWindowMetrics().getDensity()
        )
    }

}
