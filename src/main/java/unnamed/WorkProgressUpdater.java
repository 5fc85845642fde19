/*
 * Holds a WorkDatabase and a TaskExecutor given at construction, with a prefixed log tag, and
 * defines no methods that use them.
 */
package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    /**
     * Log tag built through Logger.TAG for this class.
     */
    public static final String TAG = androidx.work.Logger.tagWithPrefix("WorkProgressUpdater");
    /**
     * Despite its name, this is simply the TaskExecutor passed to the constructor.
     */
    public final TaskExecutor progressTracker;

    public final WorkDatabase workDatabase;

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor progressTracker) {
        this.workDatabase = workDatabase;
        this.progressTracker = progressTracker;
    }

}
