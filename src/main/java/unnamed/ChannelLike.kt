package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scope that also exposes the channel it receives from.
 */
interface ChannelLike<E> : CoroutineScope, InboundChannel<E> {
    public val channel: MessageChannel<E>
}
