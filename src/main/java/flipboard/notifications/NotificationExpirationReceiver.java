/*
 * Cancels a notification when this broadcast arrives, taking its id from the extra_notification_id
 * extra.
 */
package flipboard.notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationExpirationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Cancel the notification once it has expired
        int notificationId = intent.getIntExtra("extra_notification_id", -1);
        // A missing extra defaults to -1, so negative ids are skipped instead of passed to cancel.
        if (notificationId >= 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(notificationId);
        }
    }
}
