/*
 * Holds the suspended state of performUserScroll. On resume it stores the result, sets the sign
 * bit of label, and re-enters performUserScroll with itself as the continuation.
 */
package unnamed

/** Continuation of [WheelScrollHandler.performUserScroll]. */
class MouseWheelUserScrollContinuation(
    @JvmField val scrollingLogic: WheelScrollHandler,
    completion: SuspendContinuationBase?
) : SuspendContinuationBase(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return scrollingLogic.performUserScroll(null, null, this)
    }
}
