/*
 * Suspension frame for ChannelOps.readRemaining that holds the channel, destination, limit and
 * state label. On resumption it stores the result, sets the sign bit of label and calls
 * readRemaining again with itself.
 */
package unnamed

import kotlin.coroutines.Continuation

private class ReadRemainingContinuation(completion: Continuation<Unit>) : ContinuationImpl(completion) {
    var channel: ByteSource? = null
    var dst: ByteSink? = null
    var limit: Long = 0
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return ChannelOps.readRemaining(null, 0L, this)
    }
}
