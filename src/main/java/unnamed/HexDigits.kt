/*
 * Provides tables for parsing and printing hexadecimal digits, a case-insensitive string hash, and
 * a helper that throws on a bad digit. The init block builds a CharTree from the default known
 * tokens when the object is initialized.
 */
package unnamed

internal object HexDigits {

    const val NONE = 0

    init {
        CharTree.build(KnownTokens.defaults, TokenSelector(1), TokenCharAt())
    }

    /**
     * Only ASCII A-Z are lowered, so "Ab" hashes to 97*31+98 = 3105, the same as "ab"; overflow on
     * long input wraps silently.
     */
    fun hashIgnoreCase(str: CharSequence, start: Int, end: Int): Int {
        var hash = 0
        for (index in start until end) {
            val c = str[index].code
            hash = hash * 31 +
                    (if (c in A..Z) { // to lower
                        c + 32
                    } else c)
        }
        return hash
    }

    private const val A = 65
    private const val Z = 90
    private const val a = 97

    private const val ZERO = 48

    /**
     * The table is indexed by character code: '0'-'9' give 0-9, 'a'-'f' and 'A'-'F' give 10-15,
     * and every other code gives -1.
     */
    val HEX = LongArray(256) { i ->
        when (i) {
            in ZERO..ZERO+9 -> (i - ZERO).toLong()
            in a..a+5 -> (i - a + 10).toLong()
            in A..A+5 -> (i - A + 10).toLong()
            else -> -1
        }
    }

    /**
     * Digits above nine are lowercase, so index 11 gives 'b'.
     */
    val HEX_DIGITS = ByteArray(16) { i ->
        if (i < 10) {
            (i + ZERO).toByte()
        } else {
            (i - 10 + 'a'.code).toByte()
        }
    }

    fun throwInvalidDigit(str: CharBuilder.SubSequence, index: Int) {
        throw NumberFormatException("Invalid number: $str, wrong digit: ${str[index]} at" +
                " position $index")
    }
}
