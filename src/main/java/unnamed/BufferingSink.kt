/*
 * Owns the buffered wrapper it builds, so callers close this object and not the original sink.
 */
package unnamed

import okio.Sink
import okio.buffer
import java.io.Closeable

/**
 * Buffers writes in front of [sink]; closing flushes the buffer and closes the sink.
 */
class BufferingSink(sink: Sink) : Closeable {
    private val buffered = sink.buffer()

    fun writeBytes(byteCount: Int, content: ByteArray) {
        // Only the first byteCount bytes of content are written, so byteCount must not exceed
        // content.size.
        buffered.write(content, 0, byteCount)
    }

    override fun close() = buffered.close()
}
