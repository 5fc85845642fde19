/*
 * Takes a map result and schedules a task that shows an in-app notification, after an optional
 * delay. The task receives the manager, source, metadata, map and enabled flag captured at
 * construction.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public final class DelayedNotificationHandler implements SerializableCallback {
    public final InAppNotificationManager manager;
    public final boolean applyDelay;
    public final ContentMetadata metadata;
    public final NotificationSource source;
    public final boolean enabled;

    public DelayedNotificationHandler(final InAppNotificationManager manager, final boolean applyDelay, final ContentMetadata metadata, final NotificationSource source, final boolean enabled) {
        this.manager = manager;
        this.applyDelay = applyDelay;
        this.metadata = metadata;
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public final void onResult(final Serializable serializable) {
        // The result must be a Map, otherwise the cast throws ClassCastException.
        final Map map = (Map)serializable;
        // The delay is in seconds: expiresAt when applyDelay is set, otherwise zero, which posts
        // the task with no delay.
        final long n = this.applyDelay ? this.metadata.expiresAt : 0L;
        ApiUtils.logDebug("notifMngr", LogUtils.concatWithLong(n, "Adding a delay of ", " seconds before showing in-app notification"), null);
        // Converts seconds to milliseconds for the scheduler, e.g. a value of 5 posts after 5000
        // ms.
        Scheduler.postDelayed(new ShowNotificationTask(this.manager, this.source, this.metadata, map, this.enabled), n * 1000L);
    }
}
