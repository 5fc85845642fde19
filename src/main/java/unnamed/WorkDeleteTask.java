/*
 * Cancels one work item by passing its UUID, as a string, to CancelWorkTask.cancel, then runs
 * scheduling for the remaining work.
 */
package unnamed;

import java.util.UUID;

public final class WorkDeleteTask extends CancelWorkTask {
    public final WorkRuntime database;
    public final UUID workId;

    public WorkDeleteTask(WorkRuntime griddb, UUID workId) {
        this.database = griddb;
        this.workId = workId;
    }

    // Cancels the work inside one transaction, then schedules again.
    @Override
    public final void run() {
        WorkRuntime griddb = this.database;
        CoroutineScopes db = griddb.workDatabase;
        db.begin();
        try {
            CancelWorkTask.cancel(griddb, workId.toString());
            // If cancel throws, markSuccessful is skipped while end still runs in the finally
            // block.
            db.markSuccessful();
        } finally {
            db.end();
        }
        // Scheduling runs only after the transaction has ended, and only if cancel did not throw.
        BatchUtilsImpl.schedule(griddb.configuration, griddb.workDatabase, griddb.schedulers);
    }
}
