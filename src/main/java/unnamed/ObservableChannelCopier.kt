package unnamed

import io.ktor.client.content.ProgressListener as ProgressObserver
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully

/**
 * Copies [source] into a destination channel, notifying [observer] after every written chunk.
 */
class ObservableChannelCopier(
    private val source: ByteReadChannel,
    private val observer: ProgressObserver,
    private val length: Long?
) {
    /**
     * Copies [source] to [dst] until [source] is closed for reading, then closes [dst] with the
     * cause [source] was closed with.
     */
    suspend fun copy(dst: ByteWriteChannel) {
        val bufferPool = ByteArrayPool
        val buffer = bufferPool.borrow()

        try {
            var total = 0L
            // readAvailable may return zero or negative counts. Those write nothing and report no
            // progress.
            while (!source.isClosedForRead) {
                val size = source.readAvailable(buffer, 0, buffer.size)

                if (size > 0) {
                    dst.writeFully(buffer, 0, size)
                    total += size
                    observer.onProgress(total, length)
                }
            }

            val cause = source.closedCause
            // Closes dst with the source's cause, so a source failure reaches the reader. A null
            // cause closes normally.
            dst.close(cause)
            if (cause == null && total == 0L) {
                // Callback should be called at least once to notify that no more bytes to expect
                observer.onProgress(total, length)
            }
        } finally {
            // Returns the buffer to the pool even when the copy throws.
            bufferPool.recycle(buffer)
        }
    }
}
