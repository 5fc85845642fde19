/*
 * Density-based scope that exposes a layout direction, with isMirrored defaulting to false.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface MeasureScope2 : Density {
    val isMirrored: Boolean
        get() = false
    val layoutDirection: LayoutDirection?
}
