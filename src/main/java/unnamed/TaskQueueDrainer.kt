/*
 * Holds a queue of tasks plus a reentrancy guard. drain runs tasks in order from the front. A
 * drain started from inside a running task returns at once, and the guard is cleared even when a
 * task throws.
 */
package unnamed

import java.util.ArrayDeque

internal class TaskQueueDrainer {
    val tasks = ArrayDeque<Runnable?>()

    var enabled: Boolean = true

    var draining: Boolean = false

    var paused: Boolean = false

    fun drain() {
        val d: ArrayDeque<Runnable?> = this.tasks
        if (this.draining) {
            return
        }
        try {
            this.draining = true
            // tasks only run while paused is set or enabled is cleared
            while (!d.isEmpty() && (this.paused || !this.enabled)) {
                // A null entry is removed and skipped.
                d.poll()?.run()
            }
        } finally {
            this.draining = false
        }
    }
}
