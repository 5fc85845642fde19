package flipboard.gui.board

import unnamed.CallableStream
import unnamed.FollowChangeResult
import unnamed.StreamFunction

/**
 * Ignores the incoming item, which must be a FollowChangeResult or the cast throws, and always
 * returns the same stream.
 */
class ConstantFunction<T, R>(val value: CallableStream<*>) : StreamFunction<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(item: T): R {
        item as FollowChangeResult
        return value as R
    }
}
