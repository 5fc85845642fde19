/*
 * Rebuilds a TextStyle, replacing every null or unspecified span and paragraph attribute with a
 * default and keeping the platform styles and line height style as given. Text direction is the
 * only value that depends on the layout direction. A missing locale list falls back to the current
 * locales from LocaleListSource. Font size, letter spacing and line height share one mask test on
 * their type bits before defaulting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion

/** Resolves the unspecified values of a [TextStyle] to their defaults for the given layout direction. */
object StyleNormalizer {

    @JvmStatic
    fun normalize(style: TextStyle, direction: LayoutDirection): TextStyle {
        val spanStyle = style.spanStyle
        val foreground = spanStyle.foreground.orElse(ForegroundFallback(3))
        // A text unit without type bits is unspecified
        val fontSize = if ((spanStyle.fontSize and 0xff00000000L) == 0L) SpanStyleDefaults.fontSize else spanStyle.fontSize
        val fontWeight = spanStyle.fontWeight ?: FontWeight.Default
        val fontStyle = FontStyle(spanStyle.fontStyle?.value ?: 0)
        val fontSynthesis = FontSynthesis(spanStyle.fontSynthesis?.value ?: 65535)
        val fontFamily = spanStyle.fontFamily ?: FontFamily.Default
        val fontFeatureSettings = spanStyle.fontFeatureSettings ?: ""
        // As with fontSize, only bits 32 to 39 are tested: a value with all of them zero is
        // replaced by the default, and any other value is kept.
        val letterSpacing = if ((spanStyle.letterSpacing and 0xff00000000L) == 0L) SpanStyleDefaults.letterSpacing else spanStyle.letterSpacing
        val shift = spanStyle.baselineShift?.value ?: 0.0f
        // A NaN shift becomes 0, the same as a missing one.
        val baselineShift = BaselineShift(if (!shift.isNaN()) shift else 0.0f)
        val textGeometricTransform = spanStyle.textGeometricTransform ?: TextGeometricTransform.Default
        val localeList = spanStyle.localeList ?: LocaleListSource.instance.current()
        // 16 marks an unspecified color
        val background = if (spanStyle.background == 16L) SpanStyleDefaults.background else spanStyle.background
        val textDecoration = spanStyle.textDecoration ?: TextDecoration.Default
        val shadow = spanStyle.shadow ?: Shadow.Default
        val drawStyle = spanStyle.drawStyle ?: FillDrawStyle
        val normalizedSpan = SpanStyle(
            foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings,
            letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration,
            shadow, spanStyle.platformStyle, drawStyle
        )

        val paragraphStyle = style.paragraphStyle
        // An alignment of 0 becomes 5.
        val textAlign = if (paragraphStyle.textAlign == 0) 5 else paragraphStyle.textAlign
        // Content based (3) and unspecified (0) directions are resolved against the layout direction
        val textDirection = when (paragraphStyle.textDirection) {
            // For example, a content based direction becomes 5 in an Rtl layout and 4 in Ltr, an
            // unspecified one becomes 2 or 1, and explicit directions pass through.
            3 -> when (direction) {
                LayoutDirection.Ltr -> 4
                LayoutDirection.Rtl -> 5
            }
            0 -> when (direction) {
                LayoutDirection.Ltr -> 1
                LayoutDirection.Rtl -> 2
            }
            else -> paragraphStyle.textDirection
        }
        val lineHeight = if ((paragraphStyle.lineHeight and 0xff00000000L) == 0L) ParagraphStyleDefaults.lineHeight else paragraphStyle.lineHeight
        val textIndent = paragraphStyle.textIndent ?: TextIndent.Default
        val lineBreak = if (paragraphStyle.lineBreak == 0) LineBreak.Default else paragraphStyle.lineBreak
        // Zero values are replaced the same way: line break 0 becomes LineBreak.Default and
        // hyphens 0 becomes 1.
        val hyphens = if (paragraphStyle.hyphens == 0) 1 else paragraphStyle.hyphens
        val textMotion = paragraphStyle.textMotion ?: TextMotion.Default
        val normalizedParagraph = ParagraphStyle(
            textAlign, textDirection, lineHeight, textIndent, paragraphStyle.platformStyle,
            paragraphStyle.lineHeightStyle, lineBreak, hyphens, textMotion
        )
        // Returns a new TextStyle built from the two rebuilt parts; the input style is not
        // changed.
        return TextStyle(normalizedSpan, normalizedParagraph, style.platformStyle)
    }
}
