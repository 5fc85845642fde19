/*
 * Narrows CoroutineJob so getCancellationException is declared to return a java.util.concurrent
 * CancellationException.
 */
package unnamed

import java.util.concurrent.CancellationException

@androidx.annotation.Keep
interface CancellableJob : CoroutineJob {
    override fun getCancellationException(): CancellationException
}
