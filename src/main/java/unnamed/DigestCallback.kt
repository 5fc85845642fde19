/*
 * Serves either as a completion callback that resumes a continuation or as a hasher built from a
 * state factory, depending on what delegate holds. The callback methods cast it to a continuation
 * and digest casts it to a factory, so only the methods matching the stored object can be called.
 */
package unnamed

open class DigestCallback : ResultCallback4 {
    @JvmField
    var delegate: Any? = null

    constructor(factory: of5<GcmBaseHeader>) {
        delegate = factory
    }

    constructor(value: Any?) {
        delegate = value
    }

    override fun onFailure(result: Any?) {
        val error = result as ResultValue
        val continuation = delegate as CancellableContinuation2<Any?>
        // Resumes only while the continuation is active, so a result arriving after cancellation
        // is dropped.
        if (continuation.isActive()) {
            continuation.resumeWith(ila.a(error))
        }
    }

    override fun onResult(value: Any?) {
        val v = value as Void?
        val continuation = delegate as CancellableContinuation2<Any?>
        if (continuation.isActive()) {
            val unit = bzc.a
            continuation.resumeWith(unit)
        }
    }

    open fun digest(data: ByteArray): DigestBytes {
        var pos: Int
        // A fresh hash state is created for every call
        val state = (delegate as of5<*>).invoke() as GcmBaseHeader
        val length = data.size
        val buffer = state.buffer
        var remaining = length
        var offset = 0
        // Absorbs input in 64-byte blocks. With an empty buffer and 100 bytes, 64 are processed
        // and 36 stay buffered at bufferPos 36.
        while (remaining > 0) {
            var chunk = 64 - state.bufferPos
            if (chunk >= remaining) {
                chunk = remaining
            }
            val end = offset + chunk
            ArrayUtils.copyBytes(state.bufferPos, offset, end, data, buffer)
            remaining -= chunk
            pos = state.bufferPos + chunk
            state.bufferPos = pos
            if (pos >= 64) {
                state.bufferPos = pos - 64
                state.processBlock(buffer)
            }
            offset = end
        }
        // The padding is derived from the total byte count, so the count must include this input
        // first.
        state.totalLength += length.toLong()
        val l = state.totalLength
        var bytes = ByteArray(state.digestLength)
        val padBuffer = state.buffer
        val padding = state.padding(l)
        var index = 0
        // Each pass fills the current block from bufferPos up to 64, processes it and restarts at
        // 0. With bufferPos 36, the first pass takes 28 padding bytes.
        while (index < padding.size) {
            val end = (index + 64) - state.bufferPos
            ArrayUtils.copyBytes(state.bufferPos, index, end, padding, padBuffer)
            state.processBlock(padBuffer)
            state.bufferPos = 0
            index = end
        }
        state.digestInto(bytes)
        state.reset()
        val unit = bzc.a
        return DigestBytes(bytes)
    }
}
