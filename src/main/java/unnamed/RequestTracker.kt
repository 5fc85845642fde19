/*
 * Holds at most one PendingRequest in an atomic reference, alongside a holder created by
 * SdkInitializer.newDisabledHolder.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the current [PendingRequest].
 */
class RequestTracker {
    val pending = AtomicReference<PendingRequest?>()
    val scope = SdkInitializer.newDisabledHolder()

    class PendingRequest(val request: RequestAction, val job: CoroutineJob)
}
