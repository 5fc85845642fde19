/*
 * Builds a border modifier from width, brush and shape, and shrinks a size by a fixed amount.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.math.max
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.geometry.Size

internal fun Modifier.borderModifier(
    width: Dp,
    brush: Brush,
    shape: Shape
) = this.then(
    BorderModifierNodeElement(
        width = width,
        brush = brush,
        shape = shape
    )
)

/**
 * Subtract an amount from a size
 */
internal fun insetSize(size: Size, value: Float): Size {
    // Each side is clamped at zero, so Size(10f, 4f) less 6f gives Size(4f, 0f). The amount comes
    // off width and height once, not once per edge.
    return Size(max(0f, size.width - value), max(0f, size.height - value))
}
