/*
 * Wraps a source so that bytes pass to the sink while an internal buffer, filled ahead from the
 * delegate, is searched for each GRAPHIC_CONTROL_MARKER. read copies bytes up to and through every
 * marker it finds, may rewrite the delay bytes that follow, and searches on; once no marker
 * remains, it copies the rest of the request and returns.
 */
package unnamed

internal class GifFrameSource(source: DataSource) : DelegatingSource(source) {
    private val buffer = Buffer2()

    /**
     * Reads only the shortfall from the delegate; false when fewer bytes arrived than were needed.
     */
    fun ensureBuffered(byteCount: Long): Boolean {
        return if (buffer.size >= byteCount) {
            true
        } else {
            val needed = byteCount - buffer.size
            return super.read(buffer, needed) == needed
        }
    }

    override fun read(sink: Buffer2, byteCount: Long): Long {
        ensureBuffered(byteCount)
        if (buffer.size != 0L) {
            var offset = 0L
            while (true) {
                var indexOf = -1L
                while (true) {
                    indexOf = buffer.indexOf(GRAPHIC_CONTROL_MARKER.data[0], indexOf + 1, Long.MAX_VALUE)
                    // A candidate counts only if the full marker matches there; otherwise the
                    // search resumes one byte later.
                    if (indexOf == -1L || (ensureBuffered(GRAPHIC_CONTROL_MARKER.data.size.toLong()) &&
                                buffer.rangeEquals(indexOf, GRAPHIC_CONTROL_MARKER, GRAPHIC_CONTROL_MARKER.size()))
                    ) break
                }

                if (indexOf == -1L) {
                    if (offset < byteCount) {
                        val read: Long = buffer.read(sink, byteCount - offset)
                        if (read > 0) {
                            offset += read
                        }
                    }
                    return if (offset == 0L) -1 else offset
                }
                buffer.read(sink, indexOf + 4L).also {
                    if (it > 0) {
                        offset += it
                    }
                }
                // A frame delay below 2 is replaced by a delay of 10.
                if (ensureBuffered(5) && buffer.getByte(4) == 0.toByte()) {
                    // Little-endian, with byte 1 low and byte 2 high: bytes 01 00 give a delay of
                    // 1, which is rewritten.
                    val delay = (buffer.getByte(2).toInt() and 0xFF shl 8) or (buffer.getByte(1).toInt() and 0xFF)
                    if (delay < 2) {
                        sink.writeByte(buffer.getByte(0).toInt())
                        sink.writeByte(10)
                        sink.writeByte(0)
                        // Skips the three original bytes, which were already written to the sink
                        // in rewritten form.
                        buffer.skip(3)
                    }
                }
            }
        }
        return if (byteCount == 0L) {
            0L
        } else {
            -1L
        }
    }
    companion object{
        val GRAPHIC_CONTROL_MARKER = ImmutableBytes.decodeHex("0021F904")
    }
}
