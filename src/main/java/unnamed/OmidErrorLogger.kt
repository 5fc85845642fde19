/*
 * Callable as a plain function, it logs at error level, using the message, else the throwable's
 * message, else an empty string.
 */
package unnamed

import android.util.Log

/** Logs the measurement SDK's errors. */
class OmidErrorLogger : (Throwable?, String?) -> kotlin.Unit {
    override fun invoke(error: Throwable?, message: String?) {
        Log.e("Omid", message ?: error?.message.orEmpty(), error)
    }
}
