/*
 * A fixed expansion of 10 dp start and end and 40 dp top and bottom that follows layout direction.
 * Any two instances are equal.
 */
package unnamed

import androidx.compose.ui.unit.Dp

class TouchBoundsExpansion {
    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        } else {
            other is TouchBoundsExpansion &&
                    Dp(10f) == Dp(10f) &&
                    Dp(40f) == Dp(40f) &&
                    Dp(10f) == Dp(10f) &&
                    Dp(40f) == Dp(40f)
        }

    override fun hashCode(): Int {
        // Every instance gets the same hash, which matches equals.
        val result = (((10f.hashCode() * 31 + 40f.hashCode()) * 31 + 10f.hashCode()) * 31 + 40f.hashCode()) * 31
        return true.hashCode() + result
    }

    override fun toString(): String =
        "DpTouchBoundsExpansion(start=${Dp(10f)}, top=${Dp(40f)}, end=${Dp(10f)}, bottom=${Dp(40f)}, isLayoutDirectionAware=true)"
}
