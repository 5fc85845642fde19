package unnamed

import android.text.Spanned
import androidx.emoji2.text.d
import java.text.BreakIterator
import kotlin.math.max
import kotlin.math.min

/**
 * Helpers for emoji processing
 */
object EmojiTextUtils {
  fun getEmojiCompat(): d? {
    if (d.d()) {
      val compat = d.a()
      if (compat.c() == 1) {
        return compat
      }
    }
    return null
  }

  fun getPrevEmojiBoundary(start: Int, text: String): Int {
    // Emoji processing reports -1 when it finds no boundary. In that case, and when emoji support
    // is not loaded, the character BreakIterator is used.
    val end = getEmojiCompat()?.b(max(0, start - 1), text)?.takeIf { it != -1 }
    return end ?: BreakIterator.getCharacterInstance().apply { setText(text) }.preceding(start)
  }

  fun getNextEmojiBoundary(end: Int, charSequence: String): Int {
    val emojiEnd = getEmojiCompat()?.let { emojiCompat ->
      StateChecks.checkState("Not initialized yet", emojiCompat.c() == 1)
      StateChecks.checkNotNull(charSequence, "charSequence cannot be null")
      emojiCompat.e.b.let { emojiProcessor ->
        val text: CharSequence = charSequence
        // Only an index inside the text is looked up; any other index falls through to the
        // BreakIterator.
        val spanEnd = if (end >= 0 && end < charSequence.length) {
          (if (text is Spanned) {
            text.getSpans(end, end + 1, EmojiMarkerSpan::class.java).let {
              if (it.isNotEmpty()) {
                text.getSpanEnd(it[0])
              } else {
                null
              }
            }
          } else {
            null
          }) ?: emojiProcessor.c(
            charSequence,
            max(0, end - 16),
            min(charSequence.length, end + 16),
            Int.MAX_VALUE,
            true,
            androidx.emoji2.text.f.c(end)
          ).c
        } else {
          -1
        }
        if (spanEnd != -1) spanEnd else null
      }
    }
    return emojiEnd ?: BreakIterator.getCharacterInstance().apply { setText(charSequence) }
      .following(end)
  }

  fun binarySearchLong(
    ls: LongArray,
    l: Long
  ): Int {
    var hi = ls.size - 1
    var i = 0
    while (i <= hi) {
      // ushr keeps the midpoint correct even if i + hi overflows Int.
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
    // Encodes the insertion point. Example: searching 25 in [10, 20, 30] returns -3, and an empty
    // array returns -1.
    return -(i + 1)  // Key not found
  }
}
