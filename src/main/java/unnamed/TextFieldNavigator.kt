/*
 * Moves a text field's cursor by characters, words, lines and line ends. The selection is a packed
 * range with the start in the high 32 bits and the end, which is the cursor, in the low 32 bits.
 * Each move collapses the range to one offset. Layout queries work in transformed offsets, which
 * are mapped back to original offsets. Every horizontal move clears the shared horizontal
 * position, so only vertical jumps reuse it.
 */
package unnamed

import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.style.ResolvedTextDirection

abstract class TextFieldNavigator<T : TextFieldNavigator<T>>(
        val text: AnnotationSet,
        val initialSelection: Long, // TextRange
        val layout: TextLayout?,
        val offsetMapping: OffsetMapping,
        val state: SelectionState
) {

    /**
     * The current range; it changes only through setSelection and selectMovement.
     */
    var selection = initialSelection
    val initialText: AnnotationSet = text

    /**
     * Maps the selection's larger end into transformed text, takes the visible end of its line,
     * and maps that back; returns null without a layout.
     */
    fun getLineEndOffset(): Int? {
        return layout?.let { textLayout ->
            val multiParagraph = textLayout.multiParagraph
            multiParagraph.getLineEnd(multiParagraph.getLineForOffset(offsetMapping.originalToTransformed(selection.max)), true)
                .let(offsetMapping::transformedToOriginal)
        }
    }

    /**
     * Works like getLineEndOffset, but uses the selection's smaller end and the start of its line.
     */
    fun getLineStartOffset(): Int? {
        return layout?.let { textLayout ->
            val offset = offsetMapping.originalToTransformed(selection.min)
            textLayout.getLineStart(textLayout.multiParagraph.getLineForOffset(offset))
                .let(offsetMapping::transformedToOriginal)
        }
    }

    /**
     * Scans forward until a word ends past the current offset. Example: if the word at offset 4
     * ends at 4, the scan retries at 5, and an end of 9 there returns 9 mapped back. Returns null
     * without a layout.
     */
    fun getNextWordOffset(): Int? {
        val textLayout = layout ?: return null
        var offset = getCursorPosition()
        while (true) {
            if (offset >= text.text.length) {
                return text.text.length
            }
            val wordBoundary = textLayout.getWordBoundary(minOf(offset, initialText.text.length - 1))
            // The end of the word sits in the low 32 bits
            val wordEnd = (wordBoundary and 0xffffffffL).toInt()
            if (wordEnd <= offset) {
                offset++
                continue
            }
            return offsetMapping.transformedToOriginal(wordEnd)
        }
    }

    /**
     * Mirror of getNextWordOffset: it steps backward until a word starts before the offset, and
     * returns 0 at the start of the text.
     */
    fun getPreviousWordOffset(): Int? {
        val textLayout = layout ?: return null
        var offset = getCursorPosition()
        while (true) {
            if (offset <= 0) {
                return 0
            }
            val wordBoundary = textLayout.getWordBoundary(minOf(offset, initialText.text.length - 1))
            // The start of the word sits in the high 32 bits
            val wordStart = (wordBoundary shr 32).toInt()
            if (wordStart >= offset) {
                offset--
                continue
            }
            return offsetMapping.transformedToOriginal(wordStart)
        }
    }

    /**
     * With no layout the comparison is null != Rtl, so the result counts as left-to-right.
     */
    fun isLtr(): Boolean {
        return layout?.getParagraphDirection(getCursorPosition()) != ResolvedTextDirection.Rtl
    }

    fun jumpByLinesOffset(textLayout: TextLayout, linesAmount: Int): Int {
        val cursorPosition = getCursorPosition()
        // Only the first jump of a run records x; later jumps reuse that x.
        if (state.horizontalPosition == null) {
            state.horizontalPosition = textLayout.getCursorRect(cursorPosition).left
        }
        val multiParagraph = textLayout.multiParagraph
        val line = multiParagraph.getLineForOffset(cursorPosition) + linesAmount
        if (line < 0) {
            return 0
        }
        if (line >= multiParagraph.lineCount) {
            return initialText.text.length
        }
        // The point sits 1 above the line's bottom, so the hit test falls inside the target line.
        val y = multiParagraph.getLineBottom(line) - 1.0f
        val horizontalPos = state.horizontalPosition!!
        // If x lies beyond the line's trailing edge (right for LTR, left for RTL), the line's
        // visible end is used instead of a hit test.
        if (isLtr() && horizontalPos >= textLayout.getLineRight(line) ||
                !isLtr() && horizontalPos <= textLayout.getLineLeft(line)) {
            return offsetMapping.transformedToOriginal(multiParagraph.getLineEnd(line, true))
        }
        // Packs x into the high and y into the low 32 bits of a position
        val position = (horizontalPos.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val offset = multiParagraph.getOffsetForPosition(position)
        return offsetMapping.transformedToOriginal(offset)
    }

    /**
     * In RTL text, left moves to the following character break from the cursor; a result of -1
     * leaves the selection unchanged.
     */
    fun moveCursorLeft() {
        state.horizontalPosition = null
        if (initialText.text.isNotEmpty()) {
            if (isLtr()) {
                moveCursorPrevious()
                return
            }
            state.horizontalPosition = null
            if (initialText.text.isNotEmpty()) {
                val nextBreak = CharacterBreaks.following((selection and 0xffffffffL).toInt(), initialText.text)
                if (nextBreak != -1) {
                    setSelection(nextBreak, nextBreak)
                }
            }
        }
    }

    /**
     * If the break found equals the selection's end and is not the text's end, the search repeats
     * from one past that end.
     */
    fun moveCursorToNextWord() {
        state.horizontalPosition = null
        val text = initialText.text
        if (text.isNotEmpty()) {
            var boundaryIndex = WordBreaks.following(selection.max, text)
            if (boundaryIndex == selection.max && boundaryIndex != text.length) {
                boundaryIndex = WordBreaks.following(boundaryIndex + 1, text)
            }
            setSelection(boundaryIndex, boundaryIndex)
        }
    }

    /**
     * Collapses to the preceding character break; a result of -1 leaves the selection unchanged.
     */
    fun moveCursorPrevious() {
        state.horizontalPosition = null
        if (initialText.text.isNotEmpty()) {
            val previousBreak = CharacterBreaks.preceding((selection and 0xffffffffL).toInt(), initialText.text)
            if (previousBreak != -1) {
                setSelection(previousBreak, previousBreak)
            }
        }
    }

    /**
     * Mirror of moveCursorToNextWord from the smaller end; a break equal to that end and not 0
     * starts a second search one before it.
     */
    fun moveCursorToPreviousWord() {
        state.horizontalPosition = null
        val text = initialText.text
        if (text.isNotEmpty()) {
            var boundaryIndex = WordBreaks.preceding(selection.min, text)
            if (boundaryIndex == selection.min && boundaryIndex != 0) {
                boundaryIndex = WordBreaks.preceding(boundaryIndex - 1, text)
            }
            setSelection(boundaryIndex, boundaryIndex)
        }
    }

    /**
     * Mirrors moveCursorLeft: in LTR text it moves to the following break, in RTL to the previous
     * one.
     */
    fun moveCursorRight() {
        state.horizontalPosition = null
        if (initialText.text.isNotEmpty()) {
            if (isLtr()) {
                state.horizontalPosition = null
                if (initialText.text.isNotEmpty()) {
                    val nextBreak = CharacterBreaks.following((selection and 0xffffffffL).toInt(), initialText.text)
                    if (nextBreak != -1) {
                        setSelection(nextBreak, nextBreak)
                        return
                    }
                }
            } else {
                moveCursorPrevious()
            }
        }
    }

    /**
     * Nothing moves for empty text or when there is no layout, because the offset is then null.
     */
    fun moveCursorToLineEnd() {
        state.horizontalPosition = null
        if (initialText.text.isNotEmpty()) {
            val lineEndOffset = getLineEndOffset()
            if (lineEndOffset != null) {
                setSelection(lineEndOffset, lineEndOffset)
            }
        }
    }

    fun moveCursorToLineStart() {
        state.horizontalPosition = null
        if (initialText.text.isNotEmpty()) {
            val lineStartOffset = getLineStartOffset()
            if (lineStartOffset != null) {
                setSelection(lineStartOffset, lineStartOffset)
            }
        }
    }

    // Keeps the initial start of the selection and its current end
    fun selectMovement() {
        // Example: with an initial selection of 3..5 and the cursor moved to 9, the range becomes
        // 3..9.
        if (initialText.text.isNotEmpty()) {
            selection = TextRanges.pack((initialSelection shr 32).toInt(), (selection and 0xffffffffL).toInt())
        }
    }

    fun setSelection(start: Int, end: Int) {
        selection = TextRanges.pack(start, end)
    }

    /**
     * Returns the selection's end (the low 32 bits) in transformed coordinates, ready for layout
     * queries.
     */
    fun getCursorPosition(): Int {
        return offsetMapping.originalToTransformed((selection and 0xffffffffL).toInt())
    }

}
