/*
 * Keeps the caller's failure as the primary error when a closeable must be closed after that
 * failure.
 */
package unnamed

import java.io.Closeable

object Closeables {
    /**
     * Closes [closeable] after a failure [cause]: an error from close is added to the cause
     * as suppressed instead of replacing it.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        when {
            // A null closeable does nothing, even when a cause is given.
            closeable == null -> {}
            // Without a prior failure, an exception from close goes straight to the caller.
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}
