/*
 * Holds the suspended state of a call on channel. Resuming stores the result, sets the sign bit of
 * label and calls channel.h(0, this) again.
 */
package unnamed

@ic3(c = "io.ktor.utils.io.CountedByteReadChannel", f = "CountedByteReadChannel.kt", l = [48], m = "awaitContent")
class AwaitContentContinuation(
    @JvmField val channel: bq2,
    completion: pk2
) : pk2(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR with Int.MIN_VALUE keeps the lower bits of label and makes it negative.
        label = label or Int.MIN_VALUE
        return channel.h(0, this)
    }
}
