package unnamed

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
        val borrowed = bufferPool.borrow()

        try {
            val buffer = borrowed as ByteArray
            var total = 0L
            // readAvailable may return zero or negative counts. Those write nothing and report no
            // progress.
            while (!source.isClosedForRead) {
                val size = source.readAvailable(buffer, buffer.size)

                if (size > 0) {
                    dst.writePacket(buffer, size)
                    total += size
                    observer.onProgress()
                }
            }

            val cause = source.closedCause
            // Closes dst with the source's cause, so a source failure reaches the reader. A null
            // cause closes normally.
            dst.close(cause)
            if (cause == null && total == 0L) {
                // Callback should be called at least once to notify that no more bytes to expect
                observer.onProgress()
            }
        } finally {
            // Returns the buffer to the pool even when the copy throws.
            bufferPool.recycle(borrowed)
        }
    }
}
