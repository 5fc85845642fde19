/*
 * Builds and refreshes an AnnotatedTextNode that holds annotated text with its style, line limits,
 * placeholders, color and callbacks. create makes a fresh node from the stored values. update
 * writes a newer element's values into an existing node, gathers a changed flag from each step and
 * passes all four flags to applyInvalidations together. equals and hashCode cover the same fields,
 * but lambdas are compared by identity, so a freshly allocated lambda makes two otherwise
 * identical elements unequal.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.internal.Intrinsics

public class AnnotatedTextElement(
    public val text: AnnotatedString,
    public val style: TextStyle,
    public val fontFamilyResolver: FontFamilyResolution.Resolver,
    public val onTextLayout: ((TextLayoutInfo) -> Unit)?,
    public val maxLines: Int,
    public val softWrap: Boolean,
    public val overflow: Int,
    public val minLines: Int,
    public val placeholders: List<AnnotatedString.Range<TextPlaceholder>>?,
    public val onPlaceholderLayout: ((List<Rect>) -> Unit)?,
    public val color: ColorSource?,
    public val onLinkClick: ((AnnotatedTextNode.Link) -> Unit)?
) : BaseStateFactory() {
    /**
     * The null in the eleventh argument fills a constructor slot this element has no field for;
     * update passes null in the matching callback slot too.
     */
    override fun create(): Modifier.Node {
        return AnnotatedTextNode(
            text,
            style,
            fontFamilyResolver,
            onTextLayout,
            maxLines,
            softWrap,
            overflow,
            minLines,
            placeholders,
            onPlaceholderLayout,
            null,
            color,
            onLinkClick
        )
    }

    override fun update(node: Modifier.Node) {
        val annotatedTextNode = node as AnnotatedTextNode
        // Compared before the assignment below, which would otherwise make the two colors always
        // match.
        val colorsAreEqual = Intrinsics.areEqual(color, annotatedTextNode.color)
        annotatedTextNode.color = color
        // True when the color changed. Otherwise it is true only when the style is a different
        // instance whose baseStyle fails layoutEquals against the node's current one; the same
        // style object gives false with no deeper check. The node's style is read here, before
        // updateLayoutArgs receives the new style.
        val layoutInvalidationRequired = if (colorsAreEqual) {
            val currentStyle = annotatedTextNode.style
            if (this.style !== currentStyle) {
                !this.style.baseStyle.layoutEquals(currentStyle.baseStyle)
            } else {
                false
            }
        } else {
            true
        }
        // Each of the three update calls runs unconditionally and returns its own Boolean, so no
        // field update is skipped because an earlier one reported a change.
        val textChanged = annotatedTextNode.updateText(this.text)
        val layoutOptionsChanged = annotatedTextNode.updateLayoutArgs(
            this.style,
            this.placeholders,
            this.minLines,
            this.overflow,
            this.softWrap,
            this.fontFamilyResolver,
            this.maxLines
        )
        val layoutParamsChanged = annotatedTextNode.updateCallbacks(
            this.onTextLayout,
            this.onPlaceholderLayout,
            null,
            this.onLinkClick
        )
        annotatedTextNode.applyInvalidations(
            layoutInvalidationRequired,
            textChanged,
            layoutOptionsChanged,
            layoutParamsChanged
        )
    }

    /**
     * Lambda fields use ===, while text, style, placeholders, resolver and color use value
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnnotatedTextElement) return false

        return Intrinsics.areEqual(color, other.color) &&
            Intrinsics.areEqual(text, other.text) &&
            Intrinsics.areEqual(style, other.style) &&
            Intrinsics.areEqual(placeholders, other.placeholders) &&
            Intrinsics.areEqual(fontFamilyResolver, other.fontFamilyResolver) &&
            onTextLayout === other.onTextLayout &&
            onLinkClick === other.onLinkClick &&
            maxLines == other.maxLines &&
            softWrap == other.softWrap &&
            overflow == other.overflow &&
            minLines == other.minLines &&
            onPlaceholderLayout === other.onPlaceholderLayout
    }

    override fun hashCode(): Int {
        // Folds the fields into a 31-multiplier chain in a fixed order, with every field also
        // checked by equals, so equal elements hash equally. Null optional fields add 0.
        val baseHash = text.hashCode() * 31
        val styleHash = (style.hashCode() + baseHash) * 31
        val familyResolverHash = (fontFamilyResolver.hashCode() + styleHash) * 31
        val layoutHash = (familyResolverHash + (onTextLayout?.hashCode() ?: 0)) * 31
        // maxLines, softWrap, overflow and minLines are mixed in here, in that order.
        val linesHash = ((HashMix.withBoolean(IntHash.combine(maxLines, layoutHash, 31), 31, softWrap) + overflow) * 31 + minLines) * 31
        val placeholdersHash = (linesHash + (placeholders?.hashCode() ?: 0)) * 31
        // 961 == 31 * 31
        val placeholderLayoutHash = (placeholdersHash + (onPlaceholderLayout?.hashCode() ?: 0)) * 961
        val colorHash = (placeholderLayoutHash + (color?.hashCode() ?: 0)) * 31
        return colorHash + (onLinkClick?.hashCode() ?: 0)
    }
}
