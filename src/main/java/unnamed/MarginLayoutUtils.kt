/*
 * Writes four margins into MarginLayoutParams, storing left and right as start and end.
 */
package unnamed

import android.view.ViewGroup

/** Utils for working with margins in LayoutParams. */
object MarginLayoutUtils {
    @JvmStatic
    fun applyMargins(
        params: ViewGroup.MarginLayoutParams,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        params.marginStart = left
        params.topMargin = top
        params.marginEnd = right
        params.bottomMargin = bottom
        // Resolves start and end into left and right margins, so under RTL the left argument ends
        // up as the right margin.
        params.resolveLayoutDirection(params.layoutDirection)
    }
}
