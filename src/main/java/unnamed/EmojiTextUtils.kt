/*
 * Finds character boundaries around an offset. It prefers EmojiCompat's emoji spans when the
 * library is loaded and otherwise falls back to BreakIterator character breaks. It also has a
 * binary search over sorted longs.
 */
package unnamed

import androidx.emoji2.text.EmojiCompat
import java.text.BreakIterator
import kotlin.math.max

/**
 * Helpers for emoji processing
 */
object EmojiTextUtils {
  /**
   * Returns EmojiCompat only when it is configured and has finished loading successfully.
   * Otherwise it returns null, so callers fall back to BreakIterator.
   */
  fun getEmojiCompat(): EmojiCompat? {
    if (EmojiCompat.isConfigured()) {
      val compat = EmojiCompat.get()
      if (compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
        return compat
      }
    }
    return null
  }

  /**
   * Looks up the emoji that covers start - 1, clamped to 0. A result of -1 means there is no
   * emoji, and BreakIterator's preceding boundary is used instead.
   */
  fun getPrevEmojiBoundary(start: Int, text: String): Int {
    val end = getEmojiCompat()?.getEmojiStart(text, max(0, start - 1))?.takeIf { it != -1 }
    return end ?: BreakIterator.getCharacterInstance().apply { setText(text) }.preceding(start)
  }

  fun getNextEmojiBoundary(end: Int, charSequence: String): Int {
    val emojiEnd = getEmojiCompat()?.getEmojiEnd(charSequence, end)?.takeIf { it != -1 }
    return emojiEnd ?: BreakIterator.getCharacterInstance().apply { setText(charSequence) }
      .following(end)
  }

  /**
   * ls must be sorted ascending. Returns the index of l, or -(insertion point + 1) when l is
   * absent. For example, searching 5 in [1, 3, 7] moves i to 2 and returns -3.
   */
  fun binarySearchLong(
    ls: LongArray,
    l: Long
  ): Int {
    var hi = ls.size - 1
    var i = 0
    while (i <= hi) {
      val mid = (i + hi).ushr(1)
      val midVal: Long = ls[mid]

      if (l > midVal) {
        i = mid + 1  // Search in the upper half
      } else if (l >= midVal) {
        return mid  // Key found
      } else {
        hi = mid - 1  // Search in the lower half
      }
    }
    return -(i + 1)  // Key not found
  }
}
