/*
 * A Runnable that does one of two jobs, chosen by kind. Kind 0 hands a ResultSupplier to
 * PendingResults. Any other kind forwards a TrackChangeEvent to MediaMetricsTracker.onTrackChange.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class DispatchRunnable2
implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable2(int n, Object object, Object object2) {
        this.kind = n;
        this.target = object;
        this.arg = object2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                MediaMetricsTracker tracker = (MediaMetricsTracker)this.target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent)this.arg;
                MediaMetricsTracker.onTrackChange(tracker, trackChangeEvent);
                return;
            }
            // Case 0 falls out of the switch to the code below it.
            case 0: 
        }
        PendingResults pendingResults = (PendingResults)this.target;
        ResultSupplier resultSupplier = (ResultSupplier)this.arg;
        // This runs under the PendingResults lock. A null results list means results are not being
        // collected yet, so the supplier is queued. Otherwise its value is fetched now, while the
        // lock is still held, and appended.
        synchronized (pendingResults) {
            if (pendingResults.results == null) {
                pendingResults.pending.add(resultSupplier);
            } else {
                pendingResults.results.add(resultSupplier.get());
            }
        }
    }
}
