/*
 * Offers a shared empty Continuation array and a closing helper for nullable resources. A null
 * resource is ignored. With a cause, any close failure is attached to that cause instead of being
 * thrown; without one, close is called directly so its exceptions reach the caller.
 */
package unnamed

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

object ResourceUtils {
    /**
     * A single zero-length instance that callers can share instead of allocating new empty arrays.
     */
    @JvmField
    val EMPTY = arrayOf<Continuation<*>>()

    // Closes the resource; when a cause is given, a failure while closing is attached to it as suppressed.
    @JvmStatic
    fun closeQuietly(closeable: AutoCloseable?, cause: Throwable?) {
        if (closeable != null) {
            if (cause != null) {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    // Skipping the same instance is needed because Throwable.addSuppressed throws
                    // IllegalArgumentException when an exception is asked to suppress itself.
                    if (cause !== e) cause.addSuppressed(e)
                }
            } else if (closeable is java.lang.AutoCloseable) {
                closeable.close()
            } else {
                var closeable: Any = closeable
                if (closeable is ExecutorService) {
                    if (closeable !== ForkJoinPool.commonPool()) {
                        var terminated = closeable.isTerminated()
                        if (!terminated) {
                            closeable.shutdown()
                            var interrupted = false
                            while (!terminated) {
                                try {
                                    terminated = closeable.awaitTermination(1, TimeUnit.DAYS)
                                } catch (_: InterruptedException) {
                                    if (!interrupted) {
                                        closeable.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }

                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                } else if (closeable is TypedArray) {
                    closeable.recycle()
                } else if (closeable is MediaMetadataRetriever) {
                    closeable.release()
                } else if (closeable is MediaDrm) {
                    closeable.release()
                } else {
                    throw IllegalArgumentException()
                }
            }
        }
    }
}
