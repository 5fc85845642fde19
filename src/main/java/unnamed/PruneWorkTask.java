/*
 * Cancels unfinished work inside one database transaction and then passes the configuration,
 * database and schedulers to WorkScheduling.schedule.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class PruneWorkTask extends WorkCancellationTask {
    public final WorkRuntime scheduler;

    public PruneWorkTask(WorkRuntime scheduler) {
        this.scheduler = scheduler;
    }

    // Cancels every unfinished work item, then schedules the pending work again.
    @Override // unnamed.WorkCancellationTask
    public final void prune() {
        WorkRuntime scheduler = this.scheduler;
        WorkDatabase database = scheduler.workDatabase;
        database.beginTransaction();
        try {
            // The ids are read inside the transaction, so every cancel works on the same snapshot;
            // the result is cast to ArrayList.
            Iterator it = ((ArrayList) ((WorkSpecQueries) database.B()).getUnfinishedIds()).iterator();
            while (it.hasNext()) {
                WorkCancellationTask.cancel(scheduler, (String) it.next());
            }
            database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally ends the transaction even if a cancel throws, and without
            // setTransactionSuccessful the changes are rolled back.
            database.endTransaction();
        }
        // Scheduling runs outside the transaction, after it has ended.
        WorkScheduling.schedule(scheduler.configuration, scheduler.workDatabase, scheduler.schedulers);
    }
}
