/*
 * Records a time-spent event for a view at a given timestamp, working on LifecycleTracker's static
 * state. It makes sure a session exists and stamps the session's last event time. When the
 * foreground count is zero or below, it schedules a session-timeout task under the tracker's lock.
 * If settings allow, it logs the whole seconds since the last resume as an automatic event.
 * Finally it persists the session, whether or not anything was logged.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeSpentRunnable implements Runnable {
    public final long timestampMs;
    public final String eventName;

    public TimeSpentRunnable(long j, String str) {
        this.timestampMs = j;
        this.eventName = str;
    }

    @Override
    public final void run() {
        long j = this.timestampMs;
        String str = this.eventName;
        // The first event creates the session, using this event's timestamp as its start.
        if (LifecycleTracker.currentSession == null) {
            LifecycleTracker.currentSession = new SessionState(j, null);
        }
        SessionState session = LifecycleTracker.currentSession;
        if (session != null) {
            session.lastEventTime = j;
        }
        if (LifecycleTracker.foregroundCount.get() <= 0) {
            SessionTimeoutRunnable timeoutTask = new SessionTimeoutRunnable(j, str);
            Object obj = LifecycleTracker.lock;
            synchronized (obj) {
                ScheduledExecutorService scheduledExecutorService = LifecycleTracker.executor;
                LifecycleTracker.INSTANCE.getClass();
                AppSettings cachedSettings = SettingsManager.getCachedSettings(com.facebook.FacebookSdk.getApplicationId());
                // The timeout comes from the cached sessionTimeoutSeconds, or 60 seconds when no
                // settings are cached. The new future replaces pendingFuture; no earlier future is
                // cancelled here.
                LifecycleTracker.pendingFuture = scheduledExecutorService.schedule(timeoutTask, cachedSettings == null ? 60L : cachedSettings.sessionTimeoutSeconds, TimeUnit.SECONDS);
                Unit unit = Unit.INSTANCE;
            }
        }
        long j3 = LifecycleTracker.lastResumeTimestamp;
        // For example, a last resume at 10000 and this event at 25500 give 15500 / 1000 = 15, with
        // the remainder dropped. With no recorded resume (0) the result is 0, which skips logging.
        long jL = j3 > 0 ? (j - j3) / 1000 : 0L;
        AutomaticLogger automaticLogger = AutomaticLogger.INSTANCE;
        Context contextA = com.facebook.FacebookSdk.getApplicationContext();
        AppSettings settings = SettingsManager.querySettings(com.facebook.FacebookSdk.getApplicationId(), false);
        // Logs only when settings exist, time-spent tracking is enabled and at least one whole
        // second has passed.
        if (settings != null && settings.timeSpentEnabled && jL > 0) {
            EventLogger logger = new EventLogger(contextA, (String) null);
            Bundle bundle = new Bundle(1);
            bundle.putCharSequence("fb_aa_time_spent_view_name", str);
            double dL = jL;
            // Also requires auto-logging to be on and the logger not to be flagged as crashing.
            // Anything thrown is handed to CrashShieldHandler rather than rethrown.
            if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled() && !com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(logger)) {
                try {
                    EventLogger.logEvent(logger, "fb_aa_time_spent_on_view", dL, bundle, false, LifecycleTracker.getSessionGuid());
                } catch (Throwable th) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, logger);
                }
            }
        }
        SessionState session2 = LifecycleTracker.currentSession;
        if (session2 != null) {
            session2.persist();
        }
    }
}
