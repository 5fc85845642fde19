/*
 * A channel flow whose producer block runs through ChannelFlowBuilder's collectTo, after which the
 * channel must already be closed for sending, which awaitClose or an explicit close ensures;
 * otherwise an IllegalStateException is thrown. create rebuilds the flow with the same producer
 * when it is fused with a new context, capacity or overflow policy.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow

class CallbackFlow2<T>(
    val producer: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(producer, context, capacity, onBufferOverflow) {

    override suspend fun collectTo(channel: ProducerScope<T>) {
        super.collectTo(channel)
        // If channel was not closed
        if (!channel.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
            )
        }
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlow2(producer, context, capacity, onBufferOverflow)
}
