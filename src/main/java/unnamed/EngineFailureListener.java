/*
 * Handles the end of the engine job, which reports either a Throwable or null; a failure is logged
 * and cancels the held handler with that cause, and null is logged and completes it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EngineFailureListener implements Function1 {
    public final CancelNeverHandler engineJob;

    public EngineFailureListener(CancelNeverHandler engineJob) {
        this.engineJob = engineJob;
    }

    @Override
    public final Object invoke(Object throwableHidden0) {
        Throwable throwable = (Throwable) throwableHidden0;
        LevelLogger logger = ImageLoaderLog.LOGGER;
        // A null argument means the job ended normally, not with an error.
        if (throwable != null) {
            logger.logMessage("Cancelling request because engine Job failed with error: " + throwable);
            engineJob.cancel(UriHelper.cancellationOf("Engine failed", throwable));
        } else {
            logger.logMessage("Cancelling request because engine Job completed");
            engineJob.complete();
        }
        return Unit.INSTANCE;
    }
}
