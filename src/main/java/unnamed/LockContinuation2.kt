/*
 * Continuation for a suspended SingleProcessCoordinator.runWithLock call. invokeSuspend stores the
 * resumed result, sets the sign bit of label and then calls runWithLock again with itself.
 */
package unnamed

private class LockContinuation2<T>(
    private val owner: SingleProcessCoordinator,
    completion: ContinuationBase,
) : ContinuationBase(completion) {

    var mutex: ResettableSignal? = null
    var savedValue: Any? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(c: Any?): Any? {
        result = c
        label = label or Int.MIN_VALUE

        return owner.runWithLock(null, this)
    }
}
