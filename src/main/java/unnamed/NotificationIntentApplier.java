/*
 * A request step that copies the shower's content intent into a notification's delete intent, so
 * dismissing the notification fires the same PendingIntent as tapping it, and then passes the
 * notification on.
 */
package unnamed;

import android.app.Notification;

public final class NotificationIntentApplier implements RequestFunction {
    public final NotificationShower shower;

    public NotificationIntentApplier(NotificationShower shower) {
        this.shower = shower;
    }

    @Override
    public final Object apply(Object o) {
        Notification notification = (Notification) o;
        // A null notification passes through unchanged.
        if (notification != null) {
            notification.deleteIntent = this.shower.contentIntent;
        }
        return notification;
    }
}
