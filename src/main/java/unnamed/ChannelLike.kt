/*
 * Combines a coroutine scope with a send channel and exposes the underlying SendChannel as
 * channel.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.CoroutineScope

interface ChannelLike<E> : CoroutineScope, SendChannel<E> {
    public val channel: SendChannel<E>
}
