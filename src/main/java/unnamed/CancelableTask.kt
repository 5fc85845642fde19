/*
 * A single-method fun interface, so a Kotlin lambda can be passed wherever a task is expected.
 */
package unnamed

/** Work that a cancel button can stop. */
fun interface CancelableTask {
    fun cancel()
}
