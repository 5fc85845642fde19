package unnamed

import android.os.CancellationSignal

/**
 * Callback that cancels a [CancellationSignal]
 * when invoked.
 */
class CancelSignalAction(
    val signal: CancellationSignal
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored; any completion, normal or failed, cancels the signal.
     */
    override fun invoke(cause: Throwable?) {
        signal.cancel()
    }
}
