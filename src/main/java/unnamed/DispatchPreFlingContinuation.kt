/*
 * Continuation that stores the resumed value, sets the sign bit of label and re-enters the
 * dispatcher's dispatchPreFling with Velocity.Zero.
 */
package unnamed

class DispatchPreFlingContinuation(
    val dispatcher: NestedScrollDispatcher,
    completion: CoroutineContinuation
) : CoroutineContinuation(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return dispatcher.dispatchPreFling(Velocity.Zero, this)
    }
}
