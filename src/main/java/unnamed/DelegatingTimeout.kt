/*
 * Wraps an okio Timeout and passes each read, setting and check straight to the current delegate,
 * which can be swapped at any time because the field is mutable.
 */
package unnamed

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

/**
 * Timeout that forwards every call to [delegate].
 */
class DelegatingTimeout(@JvmField var delegate: Timeout) : Timeout() {

    /**
     * Setters return the delegate's own result rather than this wrapper, so chained calls then act
     * on the delegate directly.
     */
    override fun timeout(timeout: Long, unit: TimeUnit): Timeout = delegate.timeout(timeout, unit)

    override fun timeoutNanos(): Long = delegate.timeoutNanos()

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout =
        delegate.deadlineNanoTime(deadlineNanoTime)

    override fun clearTimeout(): Timeout = delegate.clearTimeout()

    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    @Throws(InterruptedIOException::class)
    override fun throwIfReached() = delegate.throwIfReached()
}
