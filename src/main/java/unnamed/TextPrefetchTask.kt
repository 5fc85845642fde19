/*
 * A Runnable that computes the text's maximum intrinsic width and throws it away; the point is the
 * work of resolving fonts and building paragraph intrinsics.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Measures the text once off the main thread so that fonts and paragraph caches are warm when the
 * text is laid out for real.
 */
internal class TextPrefetchTask(
    private val style: TextStyle,
    private val layoutDirection: LayoutDirection,
    private val placeholders: List<AnnotatedString.Range<Placeholder>>,
    private val text: AnnotatedString,
    private val density: Density,
    private val fontFamilyResolver: FontFamily.Resolver,
) : Runnable {
    override fun run() {
        // resolveDefaults fills in unset style fields for the layout direction, as real layout
        // does, and reading maxIntrinsicWidth forces the measurement whose value is dropped.
        MultiParagraphIntrinsics(text, resolveDefaults(style, layoutDirection), placeholders, density, fontFamilyResolver)
            .maxIntrinsicWidth
    }
}
