/*
 * Quintic ease-out curve: fast at first, then flattening toward 1.
 */
package unnamed

import android.view.animation.Interpolator

/** Quintic ease-out, the curve a ViewPager settles pages with. */
class ScrollInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        // For example, input 0.5 gives t = -0.5 and 1 - 0.03125 = 0.96875.
        val t = input - 1f
        return t * t * t * t * t + 1f
    }
}
