/*
 * When invoked, cancels the signal if there is one and then calls continuation.g(null), ignoring
 * the given cause.
 */
package unnamed

import android.os.CancellationSignal

public class CancellationHandler(public val signal: CancellationSignal?, public val continuation: msb) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        signal?.cancel()
        continuation.g(null)
    }
}
