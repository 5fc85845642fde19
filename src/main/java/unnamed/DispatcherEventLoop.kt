/*
 * Tracks users of an event loop and runs queued unconfined tasks. useCount packs two counts into
 * one Long: unconfined uses step by 1 shl 32 and other uses by 1. When a decrement leaves it at
 * zero or below and a non-unconfined use has ever set shared, shutdown runs; it does nothing
 * unless overridden.
 */
package unnamed

internal abstract class DispatcherEventLoop : TaskDispatcher() {

    open fun shutdown() {}

    private var shared = false

    private var useCount = INITIAL_FLAGS.toLong()

    private var unconfinedQueue: ArrayDeque<QueuedTask<*>>? = null


    final override fun limitedParallelism(parallelism: Int): TaskDispatcher {
        checkParallelism(parallelism)
        return this
    }

    fun decrementUseCount(unconfined: Boolean) {
        val stride = if (unconfined) 1L shl 32 else 1L
        val newValue = useCount - stride
        useCount = newValue
        if (newValue <= 0) {
            if (shared) {
                shutdown()
            }
        }
    }

    fun enqueueUnconfined(task: QueuedTask<*>) {
        val queue = unconfinedQueue ?: ArrayDeque<QueuedTask<*>>().also { unconfinedQueue = it }
        queue.addLast(task)
    }

    fun incrementUseCount(unconfined: Boolean) {
        val stride = if (unconfined) 1L shl 32 else 1L
        val newUseCount = useCount + stride
        useCount = newUseCount
        if (!unconfined) {
            shared = true
        }
    }

    open fun nextEventTime(): Long {
        // Runs one queued task as a side effect: 0 means a task ran, and Long.MAX_VALUE means the
        // queue was empty.
        return if (processNextEvent()) 0L else Long.MAX_VALUE
    }

    fun processNextEvent(): Boolean {
        // Tasks run in FIFO order, one per call.
        val nextTask = unconfinedQueue?.let { if (it.isEmpty()) null else it.removeFirst() }
        return if (nextTask != null) {
            nextTask.run()
            true
        } else {
            false
        }
    }

    companion object {
        const val INITIAL_FLAGS = 0
    }

}
