/*
 * Wraps a bit set of line endings, CR 1, LF 2, CRLF 4, compared by flags value.
 */
package unnamed

class LineEnding(@JvmField val flags: Int) {

  override fun equals(other: Any?): Boolean = other is LineEnding && flags == other.flags

  override fun hashCode(): Int = flags.hashCode()

  override fun toString(): String = describeFlags(flags)

  companion object {
    @JvmStatic
    fun describeFlags(flags: Int): String = when (flags) {
      1 -> "CR"
      2 -> "LF"
      4 -> "CRLF"
      else -> ALL_ENDINGS.filter { (it.flags and flags) == it.flags }.toString()
    }

    @JvmField
    val ALL_ENDINGS: List<LineEnding> = listOf(
        LineEnding(1),
        LineEnding(2),
        LineEnding(4)
    )
  }
}
