/*
 * Retries a batch of failed analytics events. run posts the array through syncEvents with the flag
 * set to true; on a status from 200 to 299 it replaces the manager's store with an empty array.
 */
package unnamed;

import org.json.JSONArray;

public final class FailedEventsSyncTask implements Runnable {
    public final AnalyticsManager manager;
    public final JSONArray failedEvents;

    public FailedEventsSyncTask(AnalyticsManager manager, JSONArray failedEvents) {
        this.manager = manager;
        this.failedEvents = failedEvents;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JSONArray events = this.failedEvents;
        AnalyticsManager manager = this.manager;

        try {
            int statusCode = manager.syncEvents(events, true);
            if (statusCode >= 200 && statusCode < 300) {
                manager.store.replace(new JSONArray());
            }
        } catch (WrappedRuntimeException e) {
            // Both a non-2xx status and a WrappedRuntimeException leave the store as it was; the
            // exception is only logged.
            ApiUtils.logError("analyticsMngr", "Error trying to sync failed events", e);
        }

    }
}
