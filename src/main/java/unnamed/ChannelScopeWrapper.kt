/*
 * Presents a CoroutineScope and a FrameClock as one SendChannel: coroutine context comes from the
 * scope, while send, trySend and close all go to the channel.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

class ChannelScopeWrapper<T>(
    val scope: CoroutineScope,
    val channel: FrameClock,
) : ChannelScope<T>, CoroutineScope, SendChannel<T> {

    /**
     * Reads the scope's context on every access.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override suspend fun send(value: T) {
        channel.send(value)
    }

    override fun trySend(value: T): ChannelResult<Unit> = channel.trySend(value)

    override fun close(cause: Throwable?): Boolean =
        channel.closeOrCancel(false, null)
}
