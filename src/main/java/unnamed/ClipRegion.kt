/*
 * Wraps an android.graphics.Region and converts its bounding box to and from a Compose IntRect,
 * edge for edge.
 */
package unnamed

import android.graphics.Region
import androidx.compose.ui.unit.IntRect

class ClipRegion {
    val region = Region()

    fun getBounds(): IntRect {
        val bounds = region.bounds
        return IntRect(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * Replaces the whole region with this single rectangle.
     */
    fun setBounds(rect: IntRect) {
        region.set(rect.left, rect.top, rect.right, rect.bottom)
    }
}
