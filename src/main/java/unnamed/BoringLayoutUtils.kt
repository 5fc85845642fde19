/*
 * Static wrappers that measure single-line text with BoringLayout and read a layout's fallback
 * line spacing flag.
 */
package unnamed

import android.text.BoringLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint

object BoringLayoutUtils {
    @JvmStatic
    fun createBoringMetrics(
            sequence: CharSequence,
            paint: TextPaint,
            direction: TextDirectionHeuristic
    ): BoringLayout.Metrics? {
        // Fallback line spacing is on; returns null for text that isn't boring.
        return BoringLayout.isBoring(sequence, paint, direction, true, null)
    }

    @JvmStatic
    fun isFallbackLineSpacing(layout: BoringLayout): Boolean {
        return layout.isFallbackLineSpacingEnabled
    }
}
