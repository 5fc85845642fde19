package unnamed

import java.util.concurrent.Executor

object DirectExecutor2 : Executor {
    /**
     * Commands are dropped and never run.
     */
    override fun execute(command: Runnable) {
    }
}
