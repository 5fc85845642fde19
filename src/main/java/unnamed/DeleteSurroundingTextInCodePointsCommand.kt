/*
 * Deletes a number of code points before and after the selection in an EditingBuffer, and counts a
 * surrogate pair as one code point. applyTo first turns each code-point count into a char count by
 * walking outward from the selection. It then deletes the after-range starting at selectionStart.
 * Last, it reads selectionEnd again and deletes the before-range ending there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

class DeleteSurroundingTextInCodePointsCommand(val lengthBeforeCursor: Int, val lengthAfterCursor: Int) : EditCommand {
  /**
   * Negative lengths are rejected here, so applyTo can use both counts directly as loop bounds.
   */
  init {
    if (!(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0)) {
      throw IllegalArgumentException(
        "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were $lengthBeforeCursor and $lengthAfterCursor respectively."
      )
    }
  }

  override fun applyTo(buffer: EditingBuffer) {
    var cursorAdjustInChars = 0
    for (i in 0 until lengthBeforeCursor) {
      val targetCodePointCount = cursorAdjustInChars + 1
      // The walk stops at the buffer start and takes every char before selectionEnd. For example,
      // selectionEnd 1 with lengthBeforeCursor 3 gives cursorAdjustInChars 1.
      if (buffer.selectionEnd <= targetCodePointCount) {
        cursorAdjustInChars = buffer.selectionEnd
        break
      } else if (
        !Character.isHighSurrogate(buffer.get(buffer.selectionEnd - targetCodePointCount - 1)) ||
        !Character.isLowSurrogate(buffer.get(buffer.selectionEnd - targetCodePointCount))
      ) {
        cursorAdjustInChars = targetCodePointCount
      } else {
        // A high surrogate followed by a low surrogate at the target position is one code point
        // but two chars, so the count grows by two.
        cursorAdjustInChars = targetCodePointCount + 1
      }
    }

    var cursorAdjustInCharsAfter = 0
    for (j in 0 until lengthAfterCursor) {
      val targetCodePointCount = cursorAdjustInCharsAfter + 1

      // The walk clamps at the buffer end, so asking for more code points than remain deletes only
      // up to buffer.length.
      if (buffer.selectionStart + targetCodePointCount >= buffer.length) {
        cursorAdjustInCharsAfter = buffer.length - buffer.selectionStart
        break
      } else if (
        !Character.isHighSurrogate(buffer.get(buffer.selectionStart + targetCodePointCount - 1)) ||
        !Character.isLowSurrogate(buffer.get(buffer.selectionStart + targetCodePointCount))
      ) {
        cursorAdjustInCharsAfter = targetCodePointCount
      } else {
        cursorAdjustInCharsAfter = targetCodePointCount + 1
      }
    }
    val start = buffer.selectionStart
    buffer.delete(start, cursorAdjustInCharsAfter + start)
    // selectionEnd is read after the first delete rather than reused from before it.
    val end = buffer.selectionEnd
    buffer.delete(end - cursorAdjustInChars, end)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is DeleteSurroundingTextInCodePointsCommand) return false

    return lengthBeforeCursor == other.lengthBeforeCursor &&
      lengthAfterCursor == other.lengthAfterCursor
  }

  override fun hashCode(): Int {
    var result = lengthBeforeCursor
    result = 31 * result + lengthAfterCursor
    return result
  }

  override fun toString(): String {
    return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=$lengthBeforeCursor, lengthAfterCursor=$lengthAfterCursor)"
  }
}
