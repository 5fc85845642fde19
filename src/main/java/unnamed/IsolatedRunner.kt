package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * Providers the ability to run code in an "isolated" fashion, meaning that if the method is called multiple
 * times, each new invocation will cancel the previous method invocation to run, and wait for it to cancel.
 * 
 * This guarantees that only one instance of some code is ever running at any given time.
 */
public class IsolatedRunner {
    public val guard: Guard = Guard(this)

    /**
     * Runs the given block of code in an isolated manner, as described above.
     */
    public suspend fun runIsolated(block: IsolatedBlock) {
        try {
            coroutineScope {
                val job = coroutineContext.job
                // Always succeeds after cancelling and joining any earlier job, so blocks never
                // overlap.
                if (guard.tryAcquire(job)) {
                    try {
                        block.run()
                    } finally {
                        // Released in finally so a cancelled or failing block frees the slot.
                        guard.release(job)
                    }
                }
            }
        }
        catch (e: IsolatedCancellation) {
            // Only cancellation from this runner is swallowed; others propagate.
            if (e.owner != this) {
                throw e
            }
        }
    }

    /**
     * Carries its owner so each runner recognises its own cancellations.
     */
    public class IsolatedCancellation(public val owner: IsolatedRunner) : CancellationException("Cancelled isolated runner")

    public class Guard(public val owner: IsolatedRunner) {
        public val mutex: Mutex = Mutex()

        public var currentJob: Job? = null

        public suspend fun release(job: Job) {
            mutex.withLock {
                // Clears only when still the owner, so a late release never clears a newer job.
                if (job === currentJob) {
                    currentJob = null
                }
            }
        }

        /**
         * Holds the mutex while joining the old job, so acquisitions queue in turn.
         */
        public suspend fun tryAcquire(job: Job): Boolean {
            mutex.withLock {
                currentJob?.also {
                    it.isActive
                    it.cancel(IsolatedCancellation(owner))
                    it.join()
                }

                return true.also {
                    currentJob = job
                }
            }
        }
    }
}
