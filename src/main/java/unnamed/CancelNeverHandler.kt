/*
 * A CompletableResult over a JobHandle whose isCancellable returns false for every throwable.
 */
package unnamed

class CancelNeverHandler(delegate: JobHandle) : CompletableResult(delegate) {
    override fun isCancellable(e: Throwable): Boolean {
        return false
    }
}
