/*
 * String extensions that indent non-blank lines by four spaces, strip the smallest common indent,
 * or strip a leading "|" margin; the last two also drop a blank first and last line and join lines
 * with \n.
 */
package unnamed

public fun String.prependIndent(): String {
    val indent = "    "
    return lineSequence().map { value ->
        if (value.isNotBlank()) indent + value
        else value
    }.joinToString("\n")
}

public fun String.trimIndent(): String {
    val lines = lines()

    val minCommonIndent = lines
        .filter { it.isNotBlank() }
        .map { value ->
            val firstNonWhitespace = value.indexOfFirst { !it.isWhitespace() }
            // E.g. lines "  a" and "    b" give a common indent of 2 and become "a" and "  b";
            // blank lines are not counted but still lose up to that many characters.
            if (firstNonWhitespace == -1) value.length else firstNonWhitespace
        }
        .minOrNull() ?: 0

    val lastIndex = lines.lastIndex
    return lines.mapIndexedNotNull { index, value ->
        // Blank first and last lines are dropped
        if ((index == 0 || index == lastIndex) && value.isBlank()) null
        else value.drop(minCommonIndent)
    }.joinTo(StringBuilder(length), "\n").toString()
}

public fun String.trimMargin(): String {
    val marginPrefix = "|"
    require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }

    val lines = lines()
    val lastIndex = lines.lastIndex
    return lines.mapIndexedNotNull { index, value ->
        if ((index == 0 || index == lastIndex) && value.isBlank()) {
            null
        } else {
            val firstNonWhitespace = value.indexOfFirst { !it.isWhitespace() }
            // A line is kept unchanged unless its first non-whitespace text is "|"; e.g. "  |x"
            // becomes "x" while "  y" stays "  y".
            val stripped = if (firstNonWhitespace == -1 || !value.startsWith(marginPrefix, firstNonWhitespace)) {
                null
            } else {
                value.substring(firstNonWhitespace + marginPrefix.length)
            }
            stripped ?: value
        }
    }.joinTo(StringBuilder(length), "\n").toString()
}
