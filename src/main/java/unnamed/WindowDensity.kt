/*
 * Reports display scale as the density of the current window's metrics from WindowManager.
 */
package unnamed

import android.content.ContextWrapper
import android.view.WindowManager

object WindowDensity: ScaleProvider {
    override fun getDisplayScale(wrapper: ContextWrapper): Float =
        wrapper.getSystemService(WindowManager::class.java)
            .currentWindowMetrics
            .density
}
