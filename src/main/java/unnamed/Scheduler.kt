/*
 * Runs a block after a delay, or resumes a continuation at a time.
 */
package unnamed

interface Scheduler {

  fun scheduleWithDelay(timeMillis: Long, block: Runnable, context: ExecutionContext): TaskHandle

  fun scheduleAt(time: Long, continuation: PendingContinuation)
}
