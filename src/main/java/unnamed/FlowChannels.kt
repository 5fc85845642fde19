/*
 * Sends every element received from a channel to a flow collector; when consume is true, it
 * cancels the channel once iteration ends, whether that happens normally or by an exception. A
 * throwing collector rethrows its stored error before anything is read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.ThrowingCollector
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.ReceiveChannel

suspend fun <T> FlowCollector<T>.emitAllImpl(
    channel: ReceiveChannel<T>,
    consume: Boolean
) {
    if (this is ThrowingCollector) {
        throw this.e
    }
    var cause: Throwable? = null
    try {
        for (value in channel) {
            emit(value)
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        if (consume) {
            // On normal completion the cause is null. A failure that is not already a cancellation
            // is wrapped in one, so the channel is always cancelled with a cancellation cause.
            channel.cancel(cause?.let {
                it as? CancellationException
                    ?: kotlinx.coroutines.CancellationException("Channel was consumed, consumer had failed", it)
            })
        }
    }
}
