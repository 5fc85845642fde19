/*
 * Edits a string through a lazily made char array holding a window of the text around recent
 * edits, with a free gap inside it. The first replace copies up to 64 chars on each side of the
 * edit into the array. Later replaces inside that window only move the gap and write, growing the
 * array by doubling. An edit outside the window flattens everything back into text and starts a
 * new window. toString joins the text before the window, the array's contents around its gap, and
 * the text after the window.
 */
package unnamed

public class GapBuffer {
    lateinit var text: String
    var gap: LGapStorage? = null
    /**
     * gapStart and gapEnd are the range of text that the array's contents stand in for; they have
     * no meaning while gap is null.
     */
    var gapStart = 0
    var gapEnd = 0

    /**
     * Text outside the window plus the chars held in the array, which this code takes as capacity
     * minus localGap.length.
     */
    val length: Int
        get() {
            val localGap = gap

            return localGap?.let {
                val lengthWithoutGap = text.length - (gapEnd - gapStart)
                val gapLength = it.capacity - it.length
                lengthWithoutGap + gapLength
            } ?: text.length
        }

    fun replace(start: Int, end: Int, newText: String) {
        if (start > end) {
            InlineChecks.fail("start index must be less than or equal to end index: $start > $end")
        }
        if (start < 0) {
            InlineChecks.fail("start must be non-negative, but was $start")
        }

        val localGap = gap
        if (localGap == null) {
            // No gap buffer yet: allocate one and copy the text around the edit into it.
            val capacity = maxOf(255, newText.length + 128)
            val buffer = CharArray(capacity)
            // For example, replacing 100..110 of a 1000-char text with "abc" copies text[36,100)
            // to index 0, "abc" to 64 and text[110,174) to 191..255, leaving the gap at 67..191
            // and the window at 36..174.
            val textCopyStart = minOf(start, 64)
            val textCopyEnd = minOf(text.length - end, 64)
            val newTextStart = start - textCopyStart
            val newTextEnd = capacity - textCopyEnd

            text.toCharArray(buffer, 0, newTextStart, start)
            text.toCharArray(buffer, newTextEnd, end, end + textCopyEnd)
            newText.toCharArray(buffer, textCopyStart, 0, newText.length)

            gap = LGapStorage().apply {
                this.gapStart = textCopyStart + newText.length
                this.gapEnd = newTextEnd
                this.chars = buffer
                this.capacity = capacity
            }
            gapStart = newTextStart
            gapEnd = end + textCopyEnd
        } else {
            // Offsets within the window's contents, counted without the gap.
            val startOffset = start - gapStart
            val endOffset = end - gapStart

            // If the edit range lies outside the gap buffer, flatten everything into text and
            // replace again, which falls through to the no-buffer case above.
            if (startOffset < 0 || endOffset > localGap.capacity - localGap.length) {
                // toString must run before gap is cleared because it reads the array; the -1
                // markers are overwritten by the recursive call.
                text = toString()
                gap = null
                gapStart = -1
                gapEnd = -1
                return replace(start, end, newText)
            }

            // Grow the buffer by doubling until the new text fits into the gap.
            val sizeDelta = newText.length - (endOffset - startOffset)
            // The removed span joins the gap before newText is written, so only a net growth
            // larger than the free space (localGap.length here) needs a bigger array; e.g.
            // capacity 255, free 10 and growth 300 leave 290 missing, and doubling stops at 1020.
            if (sizeDelta > localGap.length) {
                val missing = sizeDelta - localGap.length
                var newCapacity = localGap.capacity
                do {
                    newCapacity *= 2
                } while (newCapacity - localGap.capacity < missing)
                val newChars = CharArray(newCapacity)
                // The head stays at index 0 and the tail moves to the new end, so all the added
                // room becomes part of the gap.
                localGap.chars.copyInto(newChars, 0, 0, localGap.gapStart)
                val tailLength = localGap.capacity - localGap.gapEnd
                val newGapEnd = newCapacity - tailLength
                localGap.chars.copyInto(newChars, newGapEnd, localGap.gapEnd, localGap.gapEnd + tailLength)
                localGap.chars = newChars
                localGap.capacity = newCapacity
                localGap.gapEnd = newGapEnd
            }

            // Shift the gap buffer to match the new edit point, so that the replace() starts at
            // gapStart.
            if (startOffset < localGap.gapStart && endOffset <= localGap.gapStart) {
                // Edit is completely before the gap, copy text to after gap.
                val amountToMove = localGap.gapStart - endOffset
                // The chars between the edit's end and the gap move behind the gap, so the edited
                // span falls inside the gap and is dropped.
                localGap.chars.copyInto(
                    localGap.chars,
                    localGap.gapEnd - amountToMove,
                    endOffset,
                    endOffset + amountToMove
                )
                localGap.gapStart = startOffset
                localGap.gapEnd -= amountToMove
            } else if (startOffset < localGap.gapStart && endOffset >= localGap.gapStart) {
                // Edit overlaps with the gap.
                localGap.gapEnd = endOffset + localGap.length

                // Together with gapEnd, which now points where content offset endOffset sits after
                // the gap, this drops the edited span without copying.
                localGap.gapStart = startOffset
            } else {
                // Edit is completely after the gap.
                val startTextOffset = startOffset + localGap.length
                val endTextOffset = endOffset + localGap.length
                // Past the gap, physical index equals content offset plus gap size; chars from
                // gapEnd up to the edit start slide down to gapStart, and moving gapEnd to the
                // edit end drops the replaced span.
                val amountToMove = startTextOffset - localGap.gapEnd
                localGap.chars.copyInto(
                    localGap.chars,
                    localGap.gapStart,
                    localGap.gapEnd,
                    localGap.gapEnd + amountToMove
                )
                localGap.gapStart += amountToMove
                localGap.gapEnd = endTextOffset
            }

            // The growth step above guarantees that newText fits in the gap here.
            newText.toCharArray(localGap.chars, localGap.gapStart, 0, newText.length)
            localGap.gapStart += newText.length
        }
    }

    public override fun toString(): String {
        val localGap = gap
        if (localGap == null) return text
        
        return buildString {
            // Order matters: text before the window, array head, array tail after the gap, then
            // text after the window.
            append(text, 0, gapStart)
            append(localGap.chars, 0, localGap.gapStart)
            append(localGap.chars, localGap.gapEnd, localGap.capacity - localGap.gapEnd)
            append(text, gapEnd, text.length)
        }
    }
}
