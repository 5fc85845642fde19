/*
 * Single-method contract returning androidx WindowMetrics for a context wrapper, given a
 * ScaleProvider.
 */
package unnamed

import android.content.ContextWrapper
import androidx.window.layout.WindowMetrics

/** Gives the current window's bounds and density for a context. */
interface DisplayConfigSource {
    fun getDisplayConfig(context: ContextWrapper, logger: ScaleProvider): WindowMetrics
}
