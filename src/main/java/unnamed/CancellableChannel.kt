/*
 * Wraps a ChannelSource so that once close is called, reading channel or calling request throws
 * the recorded cause instead of reaching the delegate.
 */
package unnamed

import java.io.IOException

class CancellableChannel(private val delegate: ChannelSource) : ChannelHandle {
    @Volatile
    private var closed: CloseCause? = null

    /**
     * Only the first cause is kept; later calls return early.
     */
    override fun close(cause: Throwable) {
        if (closed != null) return // already closed
        closed = CloseCause(cause.message?.let { IOException(it, cause) } ?: IOException("Channel was cancelled", cause))
    }

    override val closeCause: Throwable? get() = closed?.resolve(CauseMapper.DEFAULT)

    override val channel: ChannelSource
        get() = closeCause?.let { throw it }
            ?: delegate

    override suspend fun request(i: Int): Any? = (closeCause?.let { throw it } ?: delegate).request(i)

    override fun isDone(): Boolean = delegate.isDone()
}
