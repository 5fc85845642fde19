/*
 * Scrolls the cursor at the selection's larger end into view: the offset is mapped through
 * transformedText, a cursor rectangle is taken from the current layout, and scrollTo receives it.
 */
package unnamed

import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.text.input.TextFieldState

suspend fun CursorHandle.BringCursorIntoViewContinuation(
    textFieldState: TextFieldState,
    textFieldValue: OffsetMapping,
    textLayoutState: TextLayoutState,
    transformedText: StateHolderRef
) {
    val textDelegate = textFieldState.textDelegate
    val layoutResult = textLayoutState.layoutResult
    val offset = transformedText.toTransformed(TextRanges.max(textFieldValue.selection))

    val rect = if (offset < layoutResult.layoutInput.text.text.length) {
        layoutResult.getCursorRect(offset)
    } else if (offset != 0) {
        layoutResult.getCursorRect(offset - 1)
    } else {
        // one pixel wide at the start, as high as the low 32 bits of the default text size
        val defaultSize = TextSizes.computeDefaultSize(textDelegate.style, textDelegate.density, textDelegate.fontFamilyResolver)
        Rect(0.0f, 0.0f, 1.0f, (defaultSize and 0xffffffffL).toInt().toFloat())
    }
    scrollTo(rect)
}
