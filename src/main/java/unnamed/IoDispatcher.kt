/*
 * Coroutine dispatcher that submits every block to the shared scheduler's dispatcher with the
 * second flag set to true. dispatchYield differs only in also setting the third flag.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher for IO-intensive operations.
 */
public class IoDispatcher private constructor() : DispatcherBase() {
    override fun dispatch(context: CoroutineContext, block: Runnable): Unit =
            SchedulerHolder.scheduler.dispatcher.submit(block, true, false)

    override fun dispatchYield(context: CoroutineContext, block: Runnable): Unit =
            SchedulerHolder.scheduler.dispatcher.submit(block, true, true)

    /**
     * A request at or above LimitConstants.MAX_PARALLELISM returns this dispatcher itself; a
     * smaller one passes ParallelismChecks and then goes to the base implementation.
     */
    override fun limitedParallelism(parallelism: Int): DispatcherBase {
        ParallelismChecks.check(parallelism)
        if (parallelism >= LimitConstants.MAX_PARALLELISM) {
            return this
        }

        return super.limitedParallelism(parallelism)
    }

    override fun toString(): String = "Dispatchers.IO"

    companion object {
        @JvmField
        val instance = IoDispatcher()
    }
}
