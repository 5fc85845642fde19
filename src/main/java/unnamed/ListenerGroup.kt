/*
 * Collects listeners waiting on one shared action: the first listener enqueued in a generation
 * runs the action outside the lock, and later ones only wait. The outcome reaches them either
 * through dispatchListeners, which hands every waiting listener to a block and starts a new
 * generation, or, when the action throws, through onFailure. After a failure the error is kept,
 * since this class never clears it, and every later enqueue fails at once. lock guards the lists
 * and the error, and counter packs the waiting count with a generation number.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ListenerGroup<A : ListenerGroup.Listener>() {
    abstract class Listener {
        abstract fun onFailure(throwable: Throwable)
        abstract fun onReady()
    }

    @JvmField
    val lock = Any()
    @JvmField
    val counter = CounterState(0)
    @JvmField
    var listeners = ListenerList<A>(null)
    @JvmField
    var pendingListeners = ListenerList<A>(null)
    @JvmField
    var error: Throwable? = null

    fun enqueue(listener: A, action: (() -> Unit)?): Cancellable {
        val ready: Boolean
        val runState = RunState()
        runState.state = -1
        synchronized(lock) {
            this.error.let { error ->
                if (error != null) {
                    listener.onFailure(error)
                    return Cancellable.Empty
                }
            }
            // The low 27 bits count the listeners, the 4 bits above them hold the generation.
            val counter: AtomicInteger = this.counter
            var next: Int
            do {
                val current = counter.get()
                next = current + 1
            } while (!counter.compareAndSet(current, next))
            // ready is true only when this enqueue raised the count from 0 to 1, so only that
            // caller runs the action.
            ready = (next and 0x7ffffff) == 1
            // The generation goes to the returned handle; for example, counter 0x18000001 means
            // count 1 and generation 3.
            runState.state = next ushr 27 and 0xf
            listeners.add(listener)
        }
        if (ready && action != null) {
            try {
                action()
            } catch (throwable: Throwable) {
                synchronized(lock) {
                    if (error == null) {
                        error = throwable
                        val content = listeners.content
                        val size = listeners.size
                        for (i in 0 until size) {
                            (content[i] as Listener).onFailure(throwable)
                        }
                        listeners.clear()
                        // Reset the count and move to the next generation.
                        val counter: AtomicInteger = this.counter
                        var current: Int
                        do {
                            current = counter.get()
                        } while (!counter.compareAndSet(current, ((current ushr 27 and 0xf) + 1 and 0xf) shl 27))
                    }
                }
            }
        }
        return CancellableAction(RefCountReleaser(listener, this, runState))
    }

    fun dispatchListeners(block: (A) -> Unit) {
        synchronized(lock) {
            val activated = listeners
            // The lists swap so both buffers are reused, and the count is reset before block runs
            // so the next enqueue starts a fresh action.
            listeners = pendingListeners
            pendingListeners = activated
            // Reset the count and move to the next generation.
            val counter: AtomicInteger = this.counter
            var current: Int
            do {
                current = counter.get()
            } while (!counter.compareAndSet(current, ((current ushr 27 and 0xf) + 1 and 0xf) shl 27))
            val size = activated.size
            for (i in 0 until size) {
                block(activated.get(i))
            }
            activated.clear()
        }
    }
}
