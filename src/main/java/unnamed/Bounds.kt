package unnamed

import androidx.constraintlayout.core.motion.utils.FloatRect

// True when (x, y) lies inside the rectangle, edges included
fun containsPoint(
    bounds: FloatRect,
    x: Float,
    y: Float
): Boolean {
    // For example, with left=0 and right=10, x=10 counts as inside.
    return (x <= bounds.right && bounds.left <= x) &&
           (y <= bounds.bottom && bounds.top <= y)
}
