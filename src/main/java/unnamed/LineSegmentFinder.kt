/*
 * Accessibility iterator that moves through the inherited text line by line. following skips a run
 * of newlines from the start and extends to the end of that line. preceding steps back over
 * newlines that don't end a line and then back to that line's first character. isLineStart is true
 * where a position closes a non-empty line: the previous character is not a newline and the
 * position is the text's end or a newline.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.platform.AccessibilityIterators

internal class LineSegmentFinder(i: Int) : AccessibilityIterators.AbstractTextSegmentIterator() {
    companion object {
        var sInstance: LineSegmentFinder? = null
    }

    override fun following(start: Int): IntArray? {
        // Despite its name, currentPosition holds the text length.
        val currentPosition = text.length
        if (!(currentPosition <= 0 || start >= currentPosition)) {
            var start = if (start < 0) 0 else start
            // The condition reduces to text[start] == '\n'. Example: in "a\n\nb", following(1)
            // skips indexes 1 and 2, stops at 3, and the end scan stops at 4, giving the range
            // [3,4].
            while (start < currentPosition && text[start] == '\n' && (text[start] == '\n' || (start != 0 && text[start - 1] != '\n'))) {
                start++
            }
            if (start >= currentPosition) return null
            var end = start + 1
            while (end < currentPosition && !isLineStart(end)) {
                end++
            }
            return getRange(start, end)
        }
        return null
    }

    override fun preceding(start: Int): IntArray? {
        var start = start
        val currentPosition = text.length
        if (!(currentPosition <= 0 || start <= 0)) {
            if (start > currentPosition) {
                start = currentPosition
            }
            // Example: in "ab\ncd", preceding(3) steps back to 2. The end scan then runs down to
            // 0, giving the range [0,2], which is "ab".
            while (start > 0 && text[start - 1] == '\n' && !isLineStart(start)) {
                start--
            }
            if (start <= 0) return null
            var end = start - 1
            // Stops at the first character after a newline, or at 0. In "ab\ncd", preceding(5)
            // stops at 3, giving the range [3,5].
            while (end > 0 && (text[end] == '\n' || (end != 0 && text[end - 1] != '\n'))) {
                end--
            }
            return getRange(end, start)
        }
        return null
    }

    fun isLineStart(start: Int): Boolean {
        return start > 0 && text[start - 1] != '\n' && (start == text.length || text[start] == '\n')
    }

}
