/*
 * A continuation for a packet write that keeps the channel, source and last result between
 * suspensions. invokeSuspend stores the result, sets labelState's sign bit, and re-enters
 * ChannelWriteOps.writePacket with itself.
 */
package unnamed

@CoroutineDebugInfo(
    c = "io.ktor.utils.io.ByteWriteChannelOperationsKt",
    f = "ByteWriteChannelOperations.kt",
    l = [116],
    m = "writePacket"
)
class WritePacketContinuation(completion: CoroutineContinuation<Any?>?) : ContinuationBase(completion) {
    var channel: WriteChannel? = null
    var stream: PacketSource? = null
    var result: Any? = null
    var labelState = 0

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        this.labelState = labelState or Int.MIN_VALUE
        return ChannelWriteOps.writePacket(null, null, this)
    }
}
