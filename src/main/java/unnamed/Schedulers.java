/*
 * Hands eligible work specs to schedulers in two groups. A limited batch is marked scheduled
 * inside a database transaction and goes to schedulers with limited slots, while every eligible
 * spec goes to the others. All database reads and marks finish in that transaction before any
 * scheduler is called.
 */
package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public final class Schedulers {

    public static final String TAG = WorkLog.tagWithPrefix("Schedulers");

    public static void schedule(Configuration configuration, WorkDatabase workDatabase, List<WorkScheduler> schedulers) {
        // A null or empty scheduler list does nothing, not even a database read.
        if (schedulers != null && schedulers.size() != 0) {
            WorkSpecStore dao = workDatabase.workSpecDao();
            workDatabase.beginTransaction();

            ArrayList eligible;
            ArrayList allEligible;
            try {
                int limit = configuration.maxSchedulerLimit;
                WorkSpecStoreImpl store = (WorkSpecStoreImpl) dao;
                // The batch size is capped by the configuration's maximum scheduler limit.
                eligible = store.eligibleForScheduling(limit);
                allEligible = store.allEligibleForScheduling();
                // Mark the limited batch as scheduled before handing it out
                if (eligible.size() > 0) {
                    long now = System.currentTimeMillis();
                    for (SpecEntry spec : (ArrayList<SpecEntry>) eligible) {
                        // Every spec in the batch gets the same timestamp.
                        store.markScheduled(now, spec.id);
                    }
                }

                // Without this, endTransaction rolls back the scheduled marks.
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }

            // Limited batch goes to schedulers with limited slots
            if (eligible.size() > 0) {
                // The same array goes to each limited-slot scheduler.
                SpecEntry[] specs = (SpecEntry[]) eligible.toArray(new SpecEntry[eligible.size()]);
                for (WorkScheduler scheduler : schedulers) {
                    if (scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(specs);
                    }
                }
            }

            // Everything eligible goes to the remaining schedulers
            if (allEligible.size() > 0) {
                SpecEntry[] specs = (SpecEntry[]) allEligible.toArray(new SpecEntry[allEligible.size()]);
                for (WorkScheduler scheduler : schedulers) {
                    if (!scheduler.hasLimitedSchedulingSlots()) {
                        scheduler.schedule(specs);
                    }
                }
            }
        }
    }
}
