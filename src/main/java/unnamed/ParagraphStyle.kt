/*
 * An immutable set of paragraph text settings. Construction rejects a negative line height, merge
 * combines two styles through mergeParagraphStyles, and equality, hashing and the string form all
 * cover the same nine fields.
 */
package unnamed

import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit

class ParagraphStyle
    (
    val textAlign: TextAlign,
    val textDirection: TextDirection,
    val lineHeight: TextUnit,
    val textIndent: TextIndent?,
    val platformStyle: PlatformParagraphStyle?,
    val lineHeightStyle: LineHeightStyle?,
    val lineBreak: LineBreak,
    val hyphens: Hyphens,
    val textMotion: TextMotion?,
) : Annotation2 {

    init {
        // A lineHeight of Unspecified, or any value of 0 or more, passes. For example, 0.sp is
        // accepted, while -2.sp fails with a message showing -2.0.
        if (!(lineHeight == TextUnit.Unspecified || lineHeight.value >= 0f)) {
            Checks.throwIllegalArgument("lineHeight can't be negative (${lineHeight.value})")
        }
    }

    /**
     * Returns a new paragraph style that combines this style with the given [other]
     * paragraph style.
     *
     * If the given paragraph style is null, returns this paragraph style.
     */
    fun merge(other: ParagraphStyle?): ParagraphStyle {
        if (other == null) return this

        // Passes this as the base along with every one of other's nine fields, so the choice
        // between base values and other's values is made in mergeParagraphStyles.
        return mergeParagraphStyles(
            base = this,
            textAlign = other.textAlign,
            textDirection = other.textDirection,
            lineHeight = other.lineHeight,
            textIndent = other.textIndent,
            platformStyle = other.platformStyle,
            lineHeightStyle = other.lineHeightStyle,
            lineBreak = other.lineBreak,
            hyphens = other.hyphens,
            textMotion = other.textMotion
        )
    }

    // A nullable field such as textIndent matches when both sides are null, while null against a
    // non-null value makes the styles unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphStyle) return false

        if (textAlign != other.textAlign) return false
        if (textDirection != other.textDirection) return false
        if (lineHeight != other.lineHeight) return false
        if (textIndent != other.textIndent) return false
        if (platformStyle != other.platformStyle) return false
        if (lineHeightStyle != other.lineHeightStyle) return false
        if (lineBreak != other.lineBreak) return false
        if (hyphens != other.hyphens) return false
        if (textMotion != other.textMotion) return false

        return true
    }

    // Folds the fields in the order equals checks them, with multiplier 31 and 0 for each null
    // nullable field, so any two equal styles hash alike.
    override fun hashCode(): Int {
        var result = textAlign.hashCode()
        result = 31 * result + textDirection.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + (textIndent?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        result = 31 * result + (lineHeightStyle?.hashCode() ?: 0)
        result = 31 * result + lineBreak.hashCode()
        result = 31 * result + hyphens.hashCode()
        result = 31 * result + (textMotion?.hashCode() ?: 0)
        return result
    }

    // Lists all nine fields in constructor order.
    override fun toString(): String {
        return "ParagraphStyle(" +
                "textAlign=$textAlign, " +
                "textDirection=$textDirection, " +
                "lineHeight=$lineHeight, " +
                "textIndent=$textIndent, " +
                "platformStyle=$platformStyle, " +
                "lineHeightStyle=$lineHeightStyle, " +
                "lineBreak=$lineBreak, " +
                "hyphens=$hyphens, " +
                "textMotion=$textMotion" +
                ")"
    }
}
