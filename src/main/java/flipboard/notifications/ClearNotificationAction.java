package flipboard.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationHandler;

/**
 * Forgets the stored key of a notification and cancels that notification.
 */
public final class ClearNotificationAction implements Runnable {
    public final Intent intent;
    public final Context context;

    public ClearNotificationAction(Context context, Intent intent) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intentL = this.intent;
        Context contextL = this.context;

        // Get the id.
        int removedNotificationId = intentL.getIntExtra("extra_clear_id", -1);

        // Forget the stored key for that notification
        NotificationHandler.getPrefs().remove("notification_" + removedNotificationId);

        // And remove that notification
        ((NotificationManager) contextL.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(removedNotificationId);
    }
}
