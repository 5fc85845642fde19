package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import okio.Timeout

private const val IDLE_TIMEOUT_MILLIS: Long = 60000 // 1 minute.
private val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)

/** Pending timeouts in a heap ordered by expiry; index 1 holds the one that expires first. */
private val waitingQueue = TimerHeap().apply { heap = arrayOfNulls(8) }
/**
 * The lock guards waitingQueue, watchdog and every timer's state. The condition wakes the watchdog
 * thread.
 */
private val lock = ReentrantLock()
private val condition = lock.newCondition()

/** Set while the watchdog thread runs; returned by the queue once it has stayed idle. */
private var watchdog: TimerEvent? = null

/**
 * A timeout watched by one shared daemon thread. enter() schedules it; exit() unschedules it and
 * reports whether it fired.
 */
open class TimerEvent : Timeout() {
    open fun newTimeoutException(cause: IOException?): IOException {
        throw NullPointerException()
    }

    open fun timedOut() {
    }


    private object Watchdog {

        /**
         * Runs with the lock held, as enter() calls it inside withLock.
         */
        fun schedule(timer: TimerEvent) {
            val h = waitingQueue
            // If this is the first timeout to be scheduled, start the watchdog thread.
            if (watchdog == null) {
                watchdog = TimerEvent()
                WatchdogThread("Okio Watchdog").apply { isDaemon = true }.start()
            }
            val startNanos = System.nanoTime()
            val timeoutNanos = timer.timeoutNanos()
            val hasDeadline = timer.hasDeadline()


            if (timeoutNanos != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline. Because
                // nanoTime can wrap around, minOf() is undefined if absolute values are
                // compared. And we need to compare them, so we normalize to the difference
                // from now.
                val deadlineNanos = timer.deadlineNanoTime() - startNanos
                // Example: timeout 5 s and deadline 3 s from now give timeoutAt = now + 3 s;
                // comparing offsets from now stays correct even if nanoTime wraps.
                timer.timeoutAt = startNanos + minOf(timeoutNanos, deadlineNanos)
            } else if (timeoutNanos != 0L) {
                timer.timeoutAt = startNanos + timeoutNanos
            } else if (hasDeadline) {
                timer.timeoutAt = timer.deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Append to the heap, doubling its array when it is full.
            val size = h.size + 1
            h.size = size
            val array = h.heap
            // The heap is 1-based and slot 0 stays empty, so it grows once size reaches the array
            // length. Example: the 8th timer in an 8-slot array moves the heap to 16 slots before
            // insert.
            if (size == array.size) {
                val grown = arrayOfNulls<TimerEvent>(size * 2)
                array.copyInto(grown)
                h.heap = grown
            }
            h.siftUp(size, timer)

            if (h.heap[1] === timer) {
                // The timer is now first in the queue; wake the watchdog thread so it
                // waits for this one. If it's not waiting, this will no-op.
                condition.signal()
            }
        }

        // Get the soonest timeout to time out. If there is none, wait until woken.
        fun awaitTimedOut(): TimerEvent? {
            val h = waitingQueue
            val timedOut = h.heap[1] ?: run {
                val startNanos = System.nanoTime()
                condition.await(IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // The idle sentinel is returned only if the queue is still empty after a full 60
                // s. An early or spurious wakeup returns null so the caller loops and checks
                // again.
                return if (h.heap[1] == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) {
                    watchdog // The queue is completely empty for the last 60 seconds.
                } else {
                    null
                }
            }

            // Attempt to time this timeout out.
            val h1 = waitingQueue
            // A false result means the head had not expired and was waited on. Null is returned so
            // the head, which may have changed meanwhile, is read again.
            awaitDeadline(timedOut).let {
                if (!it) return null
                h1.remove(timedOut)
                // Marks the timer timed out so its exit() returns true.
                timedOut.state = STATE_TIMED_OUT
                return timedOut
            }
        }

        /** Waits until [timeout] expires; returns true only if it had already expired. */
        private fun awaitDeadline(timeout: TimerEvent): Boolean {
            val remainingNanos = timeout.timeoutAt - System.nanoTime()

            // Wait until the deadline.
            if (remainingNanos > 0) {
                // await releases the lock while waiting, so enter and exit on other threads can
                // proceed.
                condition.await(remainingNanos, TimeUnit.NANOSECONDS)
                return false
            }


            return true
        }
    }

    private class WatchdogThread(name: String) : Thread(name) {
        override fun run() {
            while (true) {
                try {
                    // timedOut() runs after the lock is released, so the callback never holds it.
                    val timedOut = lock.withLock {
                        val next = Watchdog.awaitTimedOut()
                        // The queue stayed idle, so this thread stops.
                        if (next === watchdog) {
                            watchdog = null
                            return
                        }
                        next
                    }
                    timedOut?.timedOut()
                } catch (ignored: InterruptedException) {
                    // Keep watching.
                }
            }
        }
    }


    private var state = STATE_IDLE

    var queueState = SCHEDULED

    /** The time (as in [System.nanoTime]) at which this timeout expires once scheduled. */
    var timeoutAt: Long = 0L

    /** This timeout's slot in the waiting heap, or -1 while it is not in the heap. */
    var index = -1

    /**
     * Throws IllegalStateException if entered twice without an exit in between.
     */
    fun enter() {
        val timeoutNanos = this.timeoutNanos()
        val hasDeadline = this.hasDeadline()

        if (timeoutNanos == 0L && !hasDeadline) {
            return // No timeout and no deadline? Don't bother with the queue.
        }

        lock.withLock {
            if (state != STATE_IDLE) error("Unbalanced enter/exit")
            state = STATE_IN_QUEUE
            Watchdog.schedule(this)
        }
    }

    /**
     * Returns true if the timeout occurred.
     */
    fun exit(): Boolean {
        // Always resets to idle, so the timer can be entered again.
        return lock.withLock {
            val oldState = state
            state = STATE_IDLE
            when (oldState) {
                STATE_IN_QUEUE -> {
                    // Still queued means no timeout occurred. Removing it keeps the watchdog from
                    // firing it.
                    waitingQueue.remove(this)
                    false
                }
                STATE_TIMED_OUT -> true
                else -> false
            }
        }
    }

    companion object {

        private const val STATE_IDLE = 0
        private const val STATE_IN_QUEUE = 1
        private const val STATE_TIMED_OUT = 2
        private const val ENTERED = 1
        private const val SCHEDULED = -1
    }
}
