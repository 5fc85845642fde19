/*
 * A daemon Timer whose two overridden schedule overloads send IllegalStateException to
 * handleScheduleFailure. Each ignored failure is logged while Logger.main is enabled. failureCount
 * never resets, so the tenth failure and every one after it are rethrown.
 */
package unnamed

import android.util.Log
import java.util.Timer
import java.util.TimerTask

// Timer that ignores IllegalStateException from schedule() until maxFailures is reached
class SafeTimer : Timer("shared-timer", true) {
    var failureCount = 0
    val maxFailures = 10

    fun handleScheduleFailure(e: IllegalStateException) {
        failureCount++
        if (failureCount >= maxFailures) {
            throw e
        } else {
            if (Logger.main.enabled) {
                Log.w(Logger.TAG, "ignoring timer exception $failureCount", e)
            }
        }
    }

    override fun schedule(task: TimerTask, delay: Long, period: Long) {
        try {
            super.schedule(task, delay, period)
        } catch (e: IllegalStateException) {
            handleScheduleFailure(e)
        }
    }

    override fun schedule(task: TimerTask, delay: Long) {
        try {
            super.schedule(task, delay)
        } catch (e: IllegalStateException) {
            handleScheduleFailure(e)
        }
    }
}
