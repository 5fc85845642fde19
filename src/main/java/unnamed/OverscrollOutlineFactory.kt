/*
 * A Shape whose outline is the layout's rectangle extended 30dp past both the top and bottom
 * edges, with the width unchanged.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Shape

object OverscrollOutlineFactory : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The 30dp is converted with the supplied density. At density 2 it becomes 60px, so a
        // 100px-tall size yields a rect from -60 to 160.
        val overflowHeight = with(density) { 30f.dp.toPx() }
        return Outline.Rectangle(
            Rect(
                0f,
                -overflowHeight,
                size.width,
                size.height + overflowHeight
            )
        )
    }
}
