/*
 * Composable-only contract mapping a packed Long color and an alpha to another.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Returns a color derived from color and alpha, both encoded as Long.
 */
interface ElevationOverlay {
    @Composable
    fun resolveColor(color: Long, alpha: Float): Long
}
