package unnamed

import java.util.concurrent.Executor

/**
 * Runs each task directly on the calling thread.
 */
object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        // Runs synchronously, so any exception reaches the caller of execute.
        r.run()
    }
}
