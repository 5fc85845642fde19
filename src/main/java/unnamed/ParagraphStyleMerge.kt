/*
 * Overlays optional paragraph attributes on a base style, treating Unspecified or null as leave as
 * is. It first checks whether any supplied value differs from base. If none does, it returns base
 * itself, so callers keep the same instance when nothing changes.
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
import androidx.compose.ui.unit.isUnspecified

/**
 * Values that are specified (or non-null) replace those of [base]; when none of them differs,
 * [base] itself is returned.
 */
fun mergeParagraphStyles(
    base: ParagraphStyle,
    textAlign: TextAlign,
    textDirection: TextDirection,
    lineHeight: TextUnit,
    textIndent: TextIndent?,
    platformStyle: PlatformParagraphStyle?,
    lineHeightStyle: LineHeightStyle?,
    lineBreak: LineBreak,
    hyphens: Hyphens,
    textMotion: TextMotion?
): ParagraphStyle {
    // Each test needs both a supplied value and a difference from base. Passing TextAlign.Center
    // when base is already centered leaves changed false.
    val changed = (textAlign != TextAlign.Unspecified && textAlign != base.textAlign) ||
        (!lineHeight.isUnspecified && lineHeight != base.lineHeight) ||
        (textIndent != null && textIndent != base.textIndent) ||
        (textDirection != TextDirection.Unspecified && textDirection != base.textDirection) ||
        (platformStyle != null && platformStyle != base.platformStyle) ||
        (lineHeightStyle != null && lineHeightStyle != base.lineHeightStyle) ||
        (lineBreak != LineBreak.Unspecified && lineBreak != base.lineBreak) ||
        (hyphens != Hyphens.Unspecified && hyphens != base.hyphens) ||
        (textMotion != null && textMotion != base.textMotion)
    // Returning base avoids building a new style and keeps identity, so callers comparing with ===
    // see no change.
    if (!changed) return base
    // Each field comes from the argument when it is supplied, else from base. For example, a
    // lineHeight of 20.sp with everything else unspecified copies base but sets its line height to
    // 20.sp.
    return ParagraphStyle(
        textAlign = if (textAlign != TextAlign.Unspecified) textAlign else base.textAlign,
        textDirection = if (textDirection != TextDirection.Unspecified) textDirection else base.textDirection,
        lineHeight = if (lineHeight.isUnspecified) base.lineHeight else lineHeight,
        textIndent = textIndent ?: base.textIndent,
        platformStyle = platformStyle ?: base.platformStyle,
        lineHeightStyle = lineHeightStyle ?: base.lineHeightStyle,
        lineBreak = if (lineBreak != LineBreak.Unspecified) lineBreak else base.lineBreak,
        hyphens = if (hyphens != Hyphens.Unspecified) hyphens else base.hyphens,
        textMotion = textMotion ?: base.textMotion
    )
}
