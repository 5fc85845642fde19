/*
 * Runnable that passes a stored JSON array of events to the analytics manager's sendEvents, with
 * false as the second argument.
 */
package unnamed;

import org.json.JSONArray;

public final class QuitEventSender implements Runnable {
    public final AnalyticsManager mngr;
    public final JSONArray array;

    public QuitEventSender(AnalyticsManager analyticsMngr, JSONArray array) {
        this.mngr = analyticsMngr;
        this.array = array;
    }

    @Override
    public final void run() {
        JSONArray list = this.array;
        AnalyticsManager obj = this.mngr;
        try {
            obj.sendEvents(list, false);
        } catch (WrappedRuntimeException e) {
            ApiUtils.logError("analyticsMngr", "Failed to send quit event", e);
        }
    }
}
