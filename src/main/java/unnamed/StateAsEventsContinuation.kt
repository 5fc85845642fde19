/*
 * Continuation for a suspended getStateAsEvents call. On resumption it stores the result, sets the
 * top bit of labelBits and calls controller.getStateAsEvents again with itself.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
internal class StateAsEventsContinuation(
    @JvmField val controller: FlattenedPageController<Any?>,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var lock: EventLock? = null
    @JvmField var result: Any? = null
    @JvmField var labelBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return controller.getStateAsEvents(this)
    }
}
