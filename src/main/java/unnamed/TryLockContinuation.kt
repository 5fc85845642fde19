package unnamed

/**
 * Continuation for SingleProcessCoordinator.tryLock. On resume it stores the value in result, sets
 * the sign bit of state and calls tryLock again with null and itself.
 */
@DebugMetadata(c = "androidx.datastore.core.SingleProcessCoordinator", f = "SingleProcessCoordinator.kt", l = [50], m = "tryLock")
class TryLockContinuation<T>(private val coordinator: SingleProcessCoordinator, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var mutex: ConsumeLock? = null
    var locked = false
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(value: Any?): Any? {
        result = value
        state = state.or(Integer.MIN_VALUE)
        return coordinator.tryLock(null, this)
    }
}
