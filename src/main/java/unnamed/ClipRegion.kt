package unnamed

import android.graphics.Region

class ClipRegion {
    val region = Region()

    /**
     * Returns the region's bounding box, which is larger than a non-rectangular region's exact
     * shape.
     */
    fun getBounds(): ViewportRect {
        val bounds = region.bounds
        return ViewportRect(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    fun setBounds(rect: ViewportRect) {
        region.set(rect.left, rect.top, rect.right, rect.bottom)
    }
}
