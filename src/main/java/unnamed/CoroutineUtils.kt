/*
 * Static helpers of two kinds. Suspending runners pass a block to a scope runner, an anchored
 * drag, or a shared coroutine context. Argument checks throw on null map entries, negative values,
 * or remove() without a preceding next().
 */
package unnamed

object CoroutineUtils {

    @JvmStatic
    suspend fun runSuspending(action: () -> Unit, op: (Any?, Any?) -> Any?) {
        try {
            // Only AbortException is swallowed; any other exception from the scoped run propagates
            // to the caller.
            val block = RunBlock(action, op, null)
            ScopeRunner.runScoped(block)
        } catch (ignored: AbortException) {
            // An abort raised while running the block ends it quietly.
        }
    }

    @JvmStatic
    suspend fun AnchoredDragState.sendValue(
        targetValue: Any?,
        velocity: Float
    ) {
        // The drag block carries the velocity, and dragTo moves toward targetValue at Default
        // priority.
        val block = VelocityDragBlock(this, velocity, null)
        dragTo(targetValue, DragPriority.Default, block)
    }

    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        // A null key is reported through ThrowingHelper, while a null value throws directly; the
        // key check runs first, so a null key is reported even when the value is also null.
        if (key == null) {
            ThrowingHelper.throwNullPointer("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int, name: String?) {
        // For example, (-1, "size") throws IllegalArgumentException with "size cannot be negative
        // but was: -1", while 0 passes.
        require(value >= 0) { "$name cannot be negative but was: $value" }
    }

    @JvmStatic
    fun checkRemoveCalled(canRemove: Boolean) {
        Checks.checkState("no calls to next() since the last call to remove()", canRemove)
    }

    @JvmStatic
    suspend fun <T> runOnIoDispatcher(block: () -> T): T {
        // Suspends while the block runs in SharedContext.context and returns the block's result to
        // the caller's context.
        val runner = BlockRunner(block, null)
        return ContextSwitcher.switchTo(SharedContext.context, runner)
    }
}
