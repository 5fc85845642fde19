package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

public class ResourceFont(
    @JvmField val resId: Int,
    @JvmField val weight: FontWeight,
    @JvmField val style: FontStyle,
) : Font {

    override fun getStyleValue(): Int = 0

    override fun getWeight(): FontWeight = weight

    override fun getLoadingStrategy(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false
        // Equality uses resource id, weight and style, so two fonts with the same id but different
        // weight or style are distinct.
        return resId == other.resId && weight == other.weight && style == other.style
    }

    override fun hashCode(): Int {
        // The hash mixes resId and weight first and then adds the style value, consistent with the
        // fields equals compares.
        val result = HashCodes.combine(0, HashCodes.combine(0, (resId * 31 + weight.weight) * 31, 31), 31)
        return style.value.hashCode() + result
    }

    override fun toString(): String {
        return "ResourceFont(resId=" +
                "$resId, weight=$weight, style=Normal, loadingStrategy=Blocking)"
    }
}
