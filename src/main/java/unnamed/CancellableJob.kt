package unnamed

import java.util.concurrent.CancellationException

@KeepAnnotation
interface CancellableJob : CoroutineJob {
    /**
     * Implementations supply the CancellationException tied to this job's cancellation.
     */
    fun getCancellationException(): CancellationException
}
