/*
 * State for a suspended ByteChannel.flush call: resuming stores the result, sets label's top bit
 * and calls flush again with itself.
 */
package unnamed

class ByteChannelFlushContinuation(
    val channel: ByteChannel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var savedChannel: ByteChannel? = null


    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return channel.flush(this)
    }
}
