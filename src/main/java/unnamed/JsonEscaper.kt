package unnamed

object JsonEscaper {
    /**
     * Map for escaping characters in strings. The indices are the
     * characters, the entries are the escapes, or null for no escape.
     */
    val ESCAPES: Array<String?>

    /**
     * Set of flags for which of the low characters should be escaped.
     * Entry value is 0 to indicate no escaping, 1 for a "\u" escape, or
     * another character to indicate that it needs to be escaped as "\"
     * followed by the character.
     */
    val ESCAPE_FLAGS: ByteArray

    init {
        // Sized to cover up to the backslash code (92); any larger character needs no escape.
        val ESCAPES = arrayOfNulls<String>('\\'.code + 1)
        for (i in 0..31) {
            ESCAPES[i] = "\\u" + hexDigit(i shr 12) +
                    hexDigit(i shr 8) +
                    hexDigit(i shr 4) +
                    hexDigit(i)
        }
        ESCAPES['"'.code] = "\\\""
        ESCAPES['\\'.code] = "\\\\"
        ESCAPES['\t'.code] = "\\t"
        ESCAPES['\b'.code] = "\\b"
        ESCAPES['\n'.code] = "\\n"
        ESCAPES['\r'.code] = "\\r"
        ESCAPES['\u000C'.code] = "\\f"
        this.ESCAPES = ESCAPES

        val ESCAPE_FLAGS = ByteArray('\\'.code + 1)
        for (i in 0..31) {
            ESCAPE_FLAGS[i] = 1
        }
        ESCAPE_FLAGS['"'.code] = '"'.code.toByte()
        ESCAPE_FLAGS['\\'.code] = '\\'.code.toByte()
        ESCAPE_FLAGS['\t'.code] = 't'.code.toByte()
        ESCAPE_FLAGS['\b'.code] = 'b'.code.toByte()
        ESCAPE_FLAGS['\n'.code] = 'n'.code.toByte()
        ESCAPE_FLAGS['\r'.code] = 'r'.code.toByte()
        ESCAPE_FLAGS['\u000C'.code] = 'f'.code.toByte()
        this.ESCAPE_FLAGS = ESCAPE_FLAGS
    }

    fun escapeTo(value: String, builder: StringBuilder) {
        builder.append('"')
        // Start of the next unescaped run; runs are copied whole instead of one character at a
        // time.
        var last = 0
        for (i in 0..<value.length) {
            val c = value[i]
            if (c.code >= ESCAPES.size || ESCAPES[c.code] == null) {
                continue
            }

            builder.append(value, last, i)
            builder.append(ESCAPES[c.code])
            last = i + 1
        }
        // When nothing was escaped the string is appended in one piece.
        if (last != 0) {
            builder.append(value, last, value.length)
        } else {
            builder.append(value)
        }
        builder.append('"')
    }

    /**
     * Case-insensitive; any other text, including empty, gives null rather than false.
     */
    fun parseBoolean(s: String): Boolean? {
        if (s.equals("true", ignoreCase = true)) return true
        if (s.equals("false", ignoreCase = true)) return false
        return null
    }

    fun hexDigit(i: Int): Char {
        // Uses only the low 4 bits, so callers may pass shifted values unmasked. Example: 0x1F shr
        // 4 gives '1'.
        val digit = i and 0xf
        return (if (digit < 10) digit + '0'.code else digit + 'a'.code - 10).toChar()
    }
}
