/*
 * Tracks seven constraint monitors against a set of work ids and answers whether a work id is
 * currently held back, all under one lock. replaceWorkItems detaches this callback, hands the new
 * work items to each monitor and then reattaches. resetConstraints clears the id lists and removes
 * each monitor from its tracker.
 */
package unnamed;

import androidx.work.Logger;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker
implements ConstraintMonitor.Callback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ListResultCallback listener;
    public final ConstraintMonitor<?>[] trackers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, WorkTaskExecutor taskExecutor, ListResultCallback listResultCallback) {
        context = context.getApplicationContext();
        this.listener = listResultCallback;
        // The four network monitors share the registry's network tracker; the others each use
        // their own battery or storage tracker.
        this.trackers = new ConstraintMonitor[]{new BatteryChargingConstraint(TrackerRegistry.get(context, taskExecutor).batteryCharging), new BatteryNotLowConstraint(TrackerRegistry.get(context, taskExecutor).batteryNotLow), new StorageNotLowConstraint(TrackerRegistry.get(context, taskExecutor).storageNotLow), new NetworkConnectedConstraint(TrackerRegistry.get(context, taskExecutor).network), new NetworkUnmeteredConstraint(TrackerRegistry.get(context, taskExecutor).network), new NetworkNotRoamingConstraint(TrackerRegistry.get(context, taskExecutor).network), new NetworkMeteredConstraint(TrackerRegistry.get(context, taskExecutor).network)};
        this.lock = new Object();
    }

    // Returns true when no tracker currently constrains the given work id.
    public final boolean isConstrained(String workId) {
        synchronized (this.lock) {
            for (ConstraintMonitor constraintMonitor : this.trackers) {
                Object value = constraintMonitor.currentValue;
                // A monitor counts only when it has a current value, that value constrains, and
                // the id is among its matching ids.
                if (value != null && constraintMonitor.isConstrained(value) && constraintMonitor.matchingIds.contains(workId)) {
                    Logger.get().debug(TAG, "Work " + workId + " constrained by " + constraintMonitor.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkItems(Collection collection) {
        synchronized (this.lock) {
            for (ConstraintMonitor constraintMonitor : this.trackers) {
                // The first pass clears each set callback and reports the current value to
                // updateCallback with null, before any monitor's list is replaced.
                if (constraintMonitor.callback == null) continue;
                constraintMonitor.callback = null;
                constraintMonitor.updateCallback(null, constraintMonitor.currentValue);
            }
            for (ConstraintMonitor<?> constraintMonitor : this.trackers) {
                constraintMonitor.replace(collection);
            }
            for (ConstraintMonitor constraintMonitor : this.trackers) {
                // The last pass sets this tracker as the callback on each monitor and reports its
                // current value, after all monitors hold the new items.
                if (constraintMonitor.callback != this) {
                    constraintMonitor.callback = this;
                    constraintMonitor.updateCallback(this, constraintMonitor.currentValue);
                }
            }
        }
    }

    public final void resetConstraints() {
        synchronized (this.lock) {
            for (ConstraintMonitor constraintMonitor : this.trackers) {
                ArrayList matchingIds = constraintMonitor.matchingIds;
                // Monitors with no matching ids are skipped, so removeListener runs only for
                // monitors that had work.
                if (matchingIds.isEmpty()) continue;
                matchingIds.clear();
                constraintMonitor.tracker.removeListener(constraintMonitor);
            }
        }
    }
}
