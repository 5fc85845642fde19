/*
 * Reports daily activity from the app's activity lifecycle; only onActivityStarted does any work.
 * On each start it makes sure the session manager has begun. If a session exists, it decides under
 * the shared state's lock whether to report. A report is a TrackerTask of type 2, submitted to the
 * tracker's executor outside the lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;

public final class DailyActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final TrackerRef trackerHolder;

    public DailyActivityTracker(TrackerRef trackerHolder) {
        this.trackerHolder = trackerHolder;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        DailySessionTracker tracker = trackerHolder.tracker;
        SessionManager sessionManager = tracker.sessionManager;
        sessionManager.ensureStarted();
        SessionData sessionData = (SessionData) sessionManager.currentSession.get();
        tracker.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // With a null session the start is ignored completely; no check is made and nothing is
        // submitted.
        if (sessionData != null) {
            DailySessionTracker.State state = tracker.state;
            // The lock guards the shared Calendar, which is reset twice below, and the reported
            // flag, so two concurrent starts cannot both pass the check and submit.
            synchronized (state) {
                long lastTimestamp = state.lastTimestamp;
                // more than six hours since the last timestamp
                boolean expired = currentTimeMillis - lastTimestamp > 21600000L;
                Calendar calendar = state.calendar;
                calendar.setTimeInMillis(currentTimeMillis);
                int dayOfYear = calendar.get(6);
                int year = calendar.get(1);
                calendar.setTimeInMillis(lastTimestamp);
                int lastDayOfYear = calendar.get(6);
                int lastYear = calendar.get(1);
                boolean sameDay = dayOfYear == lastDayOfYear && year == lastYear;
                // Returns while reported is already true, and also when both times are within six
                // hours and on the same calendar day. Example: a last timestamp of 09:00 and a
                // start at 14:00 the same day skips. A start at 16:00 that day reports, and so
                // does one at 01:00 the next day.
                if (state.reported || !expired && sameDay) {
                    return;
                }
                // Set inside the lock before the task is submitted, so a later start returns early
                // even if the task has not yet run.
                state.reported = true;
            }
            tracker.executor.submit(new TrackerTask(tracker, 2));
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
