/*
 * Provides one shared shape whose outline is a plain rectangle covering the whole given size.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.geometry.Size

/**
 * Shape representing the rectangle.
 */
object RectangleShapeHolder {
    val RECTANGLE: Shape = object : Shape {
        // Layout direction and density are ignored; a size of 100 by 40 yields the rectangle from
        // (0, 0) to (100, 40).
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ) = Outline.Rectangle(Rect(Offset.Zero, size))

        override fun toString() = "RectangleShape"
    }
}
