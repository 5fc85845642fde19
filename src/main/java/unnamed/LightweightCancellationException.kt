/*
 * Cancellation exception whose fillInStackTrace clears the trace, making each instance cheap to
 * create.
 */
package unnamed

import java.util.concurrent.CancellationException

internal class LightweightCancellationException(
        message: String
) : CancellationException(message) {

    // Skips capturing a stack trace.
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
