/*
 * Gives a modifier node default intrinsic measurements that reuse its single measuring method b.
 * Each of l, n, r and w wraps the measurable in gy8 with a Min or Max and Width or Height tag,
 * builds constraints with wf2.b from the given size, measures through b and reads back the width
 * or height.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode

interface ea7 : DelegatableNode {
    /**
     * l pairs Min with Width and w pairs Max with Width, both taking a height; r and n do the same
     * for Height, taking a width.
     */
    fun l(scope: gt7, measurable: rk6, height: Int): Int {
        val intrinsicMeasurable = gy8(measurable, iy8.Min, jy8.Width)
        val constraints = wf2.b(0, height, 7)
        return b(gl6(scope, scope.layoutDirection), intrinsicMeasurable, constraints).width
    }

    fun n(scope: gt7, measurable: rk6, width: Int): Int {
        val intrinsicMeasurable = gy8(measurable, iy8.Max, jy8.Height)
        val constraints = wf2.b(width, 0, 13)
        return b(gl6(scope, scope.layoutDirection), intrinsicMeasurable, constraints).height
    }

    fun r(scope: gt7, measurable: rk6, width: Int): Int {
        val intrinsicMeasurable = gy8(measurable, iy8.Min, jy8.Height)
        val constraints = wf2.b(width, 0, 13)
        return b(gl6(scope, scope.layoutDirection), intrinsicMeasurable, constraints).height
    }

    fun w(scope: gt7, measurable: rk6, height: Int): Int {
        val intrinsicMeasurable = gy8(measurable, iy8.Max, jy8.Width)
        val constraints = wf2.b(0, height, 7)
        return b(gl6(scope, scope.layoutDirection), intrinsicMeasurable, constraints).width
    }

    fun b(scope: i38, measurable: b38, constraints: Long): h38
}
