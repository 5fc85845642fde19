/*
 * A foreground text style backed by a single solid Color. It has no brush, takes its alpha from
 * the color, and compares, hashes and prints by that color alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextForegroundStyle

internal class TextColorStyle(
    /**
     * The [Color] of this [TextForegroundStyle] instance.
     */
    override val color: Color
) : TextForegroundStyle {

    init {
        // Construction fails through Checks when the color's raw value equals 16UL; the message
        // points callers to TextForegroundStyle.Unspecified instead.
        if (color.value == 16UL)
            Checks.throwIllegalArgument(
                "ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead."
            )
    }

    /**
     * Always `null` for [TextColorStyle].
     */
    override val brush: Brush?
        get() = null

    /**
     * The alpha of the [Color] of this [TextForegroundStyle].
     *
     * @see Color.alpha
     */
    override val alpha: Float
        get() = color.alpha

    /**
     * Equal only to another TextColorStyle with an equal color. A different TextForegroundStyle
     * with the same color is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextColorStyle) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "ColorStyle(value=${color})"
    }
}
