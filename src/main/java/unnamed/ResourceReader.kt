/*
 * Callback contract for reading a resource in parts. Handler gets each part's Stream and size, and
 * both may throw IOException.
 */
package unnamed

import java.io.IOException

/**
 * Reads a resource part by part, handing each part's stream to a [Handler].
 */
interface ResourceReader {
    interface Stream {
        @Throws(IOException::class)
        fun read(buffer: ByteArray, offset: Int, length: Int)

        @Throws(IOException::class)
        fun close()
    }

    fun interface Handler {
        @Throws(IOException::class)
        fun handle(stream: Stream, size: Int)
    }
}
