/*
 * Describes a font taken from an Android resource id, always loaded with the blocking strategy,
 * and equal to another only when id, weight and style all match.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

public class ResourceFont(
    @JvmField val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle,
) : Font {

    override val loadingStrategy: FontLoadingStrategy
        get() = FontLoadingStrategy.Blocking

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false
        return resId == other.resId && weight == other.weight && style == other.style
    }

    override fun hashCode(): Int {
        // Example: resId 1 and weight 400 give 431 times 29791, which is 12839921, before the
        // style value's hash is added.
        val result = (resId * 31 + weight.weight) * 31 * 31 * 31
        return style.value.hashCode() + result
    }

    override fun toString(): String {
        return "ResourceFont(resId=" +
                "$resId, weight=$weight, style=Normal, loadingStrategy=Blocking)"
    }
}
