/*
 * Reports to the input method the bounds of each text line inside a visible rectangle. The
 * rectangle's top and bottom are mapped to line indices and clamped into the layout's line range,
 * and every line from first to last inclusive is added as left, top, right, bottom.
 */
package unnamed

import androidx.compose.ui.text.TextLayoutResult
import android.view.inputmethod.CursorAnchorInfo
import kotlin.math.max
import androidx.compose.ui.geometry.Rect

internal object CursorAnchorInfoHelper {
    @JvmStatic
    fun addVisibleLineBounds(
        builder: CursorAnchorInfo.Builder,
        text: TextLayoutResult,
        bounds: Rect
    ) {
        // An empty rectangle adds no lines.
        if (bounds.isEmpty) {
            return
        }
        val layoutResult = text.multiParagraph
        // The max with 0 keeps the upper bound valid for a layout with no lines, so both indices
        // clamp to 0.
        var firstLine: Int = layoutResult.getLineForVerticalPosition(bounds.top).coerceIn(0, max(layoutResult.lineCount - 1, 0))
        val lastLine: Int = layoutResult.getLineForVerticalPosition(bounds.bottom).coerceIn(0, max(layoutResult.lineCount - 1, 0))
        while (firstLine <= lastLine) {
            builder.addVisibleLineBounds(
                    text.getLineLeft(firstLine), layoutResult.getLineTop(firstLine), text.getLineRight(firstLine), layoutResult.getLineBottom(firstLine)
            )
            ++firstLine
        }
    }
}
