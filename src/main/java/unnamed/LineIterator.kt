/*
 * Splits a string into lines lazily, treating \n, \r and \r\n each as one separator. hasNext scans
 * ahead from position and caches the line end and separator length, and next returns that slice
 * and moves past the separator. state 0 means not yet scanned, 1 means a line is ready and 2 means
 * finished.
 */
package unnamed

class LineIterator(private val text: String): Iterator<String> {

    private var state = 0

    private var position = 0

    private var lineEnd = 0

    private var separatorLength = 0

    override fun hasNext(): Boolean {
        when (state) {
            1 -> return true
            2 -> return false
            0 -> {
                // A length of -1 is left by a scan that reached the end of the text without a
                // separator, so that last line has already been returned.
                if (separatorLength < 0) {
                    state = 2
                    return false
                }
                val lineEnd: Int
                separatorLength = -1
                val startPos = position
                val textLength = text.length
                var i = startPos
                while (i < textLength) {
                    val char = text[i]
                    if (char != '\n' && char != '\r') {
                        ++i
                        continue
                    }

                    separatorLength = 1
                    lineEnd = i
                    if (char == '\r') {
                        val next = i + 1
                        // A \r followed by \n counts as one two-character separator, so "a\r\nb"
                        // gives "a" and "b" with no empty line between them.
                        if (next < text.length && text[next] == '\n') separatorLength = 2
                    }
                    state = 1
                    this.lineEnd = lineEnd
                    return true
                }
                // No separator remains, so the rest is the final line, even when empty: "a\n"
                // yields "a" and then "", and "" yields one "".
                lineEnd = textLength

                state = 1
                this.lineEnd = lineEnd
                return true
            }
            else -> return false
        }
    }

    override fun next(): String {
        if (hasNext()) {
            state = 0
            val result = text.subSequence(position, lineEnd).toString()
            // After the final line this moves position back by one, but hasNext stops before it is
            // read again.
            position = lineEnd + separatorLength
            return result
        }
        else throw NoSuchElementException()
    }

}
