/*
 * Returns the current window bounds from the WindowManager together with the display density from
 * resources as a WindowMetrics; the companion holds one shared instance.
 */
package unnamed

import android.content.ContextWrapper
import android.view.WindowManager
import androidx.window.layout.WindowMetrics

class WindowMetricsProvider : DisplayConfigSource {
    override fun getDisplayConfig(context: ContextWrapper, logger: ScaleProvider): WindowMetrics = context.run {
        // The !! throws NullPointerException if the service is missing, and currentWindowMetrics
        // needs Android R or later.
        val windowManager = getSystemService(WindowManager::class.java)!!
        val windowMetrics = windowManager.currentWindowMetrics
        val density = resources.displayMetrics.density
        WindowMetrics(windowMetrics.bounds, density)
    }

    companion object {
        @JvmField
        val instance = WindowMetricsProvider()
    }
}
