/*
 * Keeps elapsed time for a counter while the supplied connection state reports connected. onTick
 * starts the counter and records the tick time when connected. It then clears the pending total if
 * the counter is still running within the timeout. onElapsed adds elapsed time to that total and,
 * once tryAdvance succeeds, moves lastTick forward by it. Cancel and stop both stop a running
 * counter.
 */
package unnamed

class ElapsedTimeTracker(
    val clock: ValidImageVariantsSupplier,
    val counter: ElapsedCounter,
    val timeoutMillis: Long,
) : TickListener {

    var lastTick: Long = 0L
    var accumulatedMillis: Long = 0L

    override fun onStart() {}

    override fun onTick(
        timeMillis: Long,
        tickEvent: TickEvent,
    ) {
        val connectionState = clock() as ConnectionState?
        val tracked = counter
        if (connectionState != null) {
            if (!connectionState.isConnected()) {
                return
            }
            tracked.start()
            lastTick = timeMillis
        }
        if (CounterChecks.isRunning(tracked, timeoutMillis)) {
            accumulatedMillis = 0L
            return
        }
    }

    override fun onPause() {}

    override fun onElapsed(elapsedTime: Long) {
        val connectionState = clock() as ConnectionState?
        if (connectionState != null && connectionState.isConnected()) {
            val tracked = counter
            if (CounterChecks.isRunning(tracked, timeoutMillis)) {
                accumulatedMillis = SafeMath.add(accumulatedMillis, elapsedTime)
                // With lastTick 1000 and 250 pending, next is 1250; if tryAdvance fails, the total
                // is kept for the next call.
                val next = SafeMath.add(lastTick, accumulatedMillis)
                if (tracked.tryAdvance()) {
                    lastTick = next
                    accumulatedMillis = 0L
                }
            }
        }
    }

    override fun onCancel() {
        if (CounterChecks.isRunning(counter, timeoutMillis)) {
            counter.stop()
        }
    }

    override fun onStop() {
        if (CounterChecks.isRunning(counter, timeoutMillis)) {
            counter.stop()
        }
    }
}
