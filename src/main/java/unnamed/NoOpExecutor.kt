/*
 * A stateless singleton, so every user shares the same instance.
 */
package unnamed

import java.util.concurrent.Executor

object NoOpExecutor : Executor {
    /**
     * Commands are dropped and never run.
     */
    override fun execute(command: Runnable) {
    }
}
