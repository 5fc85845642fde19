/*
 * Reads a buffered reader one line at a time and parses each line as JSON into the given type.
 */
package unnamed

import java.io.BufferedReader
import java.io.IOException
import java.util.NoSuchElementException

class LineReaderIterator<T>(val reader: BufferedReader, val type: Class<T>): JsonStreamIterator<T> {
    override fun close() {
        try {
            reader.close()
        } catch (e: IOException) {
            // Ignored
        }
    }

    override fun hasNext(): Boolean {
        try {
            // Mark and reset let hasNext peek one character without using it up. It is true only
            // for a positive read, and false at end of stream (-1) or on an I/O error.
            reader.mark(1)
            val read = reader.read()
            reader.reset()
            return read > 0
        } catch (e: IOException) {
            return false
        }
    }

    override fun next(): T? {
        try {
            val line = reader.readLine()
            // A null parse result throws NoSuchElementException; an I/O error is passed to
            // ErrorHandler and next returns null.
            return JsonHelper.fromJson(type, line) ?: throw NoSuchElementException()
        } catch (e: IOException) {
            ErrorHandler.handle(e)
        }

        return null
    }
}
