/*
 * Suspension frame for FlowKt.catchImpl: on resume it stores the value, sets the label's sign bit,
 * and re-enters catchImpl with itself.
 */
package unnamed

class CatchContinuation<T>(completion: ContinuationLink<*>) : ContinuationFrame(completion) {
    lateinit var upstream: MutableHolder<*>
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        this.label = this.label or Integer.MIN_VALUE
        return FlowKt.catchImpl(null, null, this)
    }
}
