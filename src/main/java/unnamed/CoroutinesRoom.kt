/*
 * Runs a database Callable from a coroutine. Both methods first check whether the database is open
 * and already inside a transaction, and in that case they call the Callable inline. Otherwise,
 * execute switches to the context that AppHelpers resolves. executeInternal instead launches the
 * work in the database's own coroutine scope and bridges the result back to the caller. If the
 * caller is cancelled, it cancels both that job and the optional CancellationSignal.
 */
package unnamed

import android.os.CancellationSignal
import com.liveramp.ats.database.LRAtsManagerDatabase_Impl
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CoroutinesRoom() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>,
        ): R {
            // The inline call keeps the work on the caller's thread, where the open transaction
            // is, instead of moving it to another dispatcher.
            return if (db.isOpenInternal && db.inTransaction()) {
                callable.call()
            } else {
                val context = AppHelpers.resolveCoroutineContext(db, inTransaction)
                withContext(context) {
                    callable.call()
                }
            }
        }

        @JvmStatic
        suspend fun <R> executeInternal(
            db: LRAtsManagerDatabase_Impl,
            signal: CancellationSignal?,
            callable: Callable<R>,
        ) = if (db.isOpenInternal && db.inTransaction()) {
            callable.call()
        } else {
            val context = AppHelpers.resolveCoroutineContext(db, false)
            suspendCancellableCoroutine { continuation ->
                val job = db.coroutineScope.launch(context) {
                    // An exception from the callable reaches the suspended caller as a failure
                    // instead of escaping the launched job.
                    try {
                        continuation.resume(callable.call())
                    } catch (th: Throwable) {
                        continuation.resumeWith(kotlin.Result.failure(th))
                    }
                }
                continuation.invokeOnCancellation {
                    signal?.cancel()
                    job.cancel()
                }
            }
        }
    }
}
