/*
 * Adds the bounds of each text layout line that a given rectangle overlaps to a CursorAnchorInfo
 * builder.
 */
package unnamed

import androidx.compose.ui.text.TextLayoutResult
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.geometry.Rect

object CursorAnchorInfoUtils {
    @JvmStatic
    fun addVisibleLines(builder: CursorAnchorInfo.Builder, textFieldDelegate: TextLayoutResult, rect: Rect) {
        // An empty rectangle adds no line bounds.
        if (rect.isEmpty) {
            return
        }

        val layoutResult = textFieldDelegate.multiParagraph
        // Both ends are clamped into 0..lineCount-1 (0 when there are no lines), so a rectangle
        // reaching past the text still maps to a real line. For example, with 5 lines and a bottom
        // below the text, endLine is 4.
        val startLine = layoutResult.getLineForVerticalPosition(rect.top)
            .coerceIn(0, (layoutResult.lineCount - 1).coerceAtLeast(0))
        val endLine = layoutResult.getLineForVerticalPosition(rect.bottom)
            .coerceIn(0, (layoutResult.lineCount - 1).coerceAtLeast(0))

        // The range is inclusive: when top and bottom fall on the same line, exactly one bound is
        // added.
        for (line in startLine..endLine) {
            val left = textFieldDelegate.getLineLeft(line)
            val top = layoutResult.getLineTop(line)
            val right = textFieldDelegate.getLineRight(line)
            val bottom = layoutResult.getLineBottom(line)
            builder.addVisibleLineBounds(
                left,
                top,
                right,
                bottom,
            )
        }
    }
}
