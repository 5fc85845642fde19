package unnamed

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ContinuationOutcomeReceiver<R : Any, E: Throwable>(
    private val continuation: CancellableContinuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onResult(result: R) {
        // A later callback after the first outcome is dropped rather than resuming the
        // continuation twice, which would throw.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Returns a string representation of the object. In particular, to facilitate debugging, this
     * string should contain the current state of the [ContinuationOutcomeReceiver] object.
     */
    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
