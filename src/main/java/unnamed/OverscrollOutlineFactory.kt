package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape

object OverscrollOutlineFactory : Shape {
    override fun createOutline(
        size: Long,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val overflowHeight = with(density) { 30f.dp.toPx() }
        // The rectangle reaches 30dp above the top and 30dp below the bottom; the width is
        // unchanged.
        return Outline.Rectangle(
            Rect(
                0f,
                -overflowHeight,
                Float.fromBits((size shr 32).toInt()),
                Float.fromBits((size and 0xffffffffL).toInt()) + overflowHeight
            )
        )
    }
}
