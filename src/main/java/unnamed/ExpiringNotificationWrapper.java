/*
 * Shows a notification through another shower and schedules its expiry. Building is handed to the
 * delegate under the delegate's id. Showing runs the base behaviour and then sets an alarm that
 * broadcasts the id to the expiration receiver at the given wall-clock time.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import flipboard.notifications.NotificationExpirationReceiver;
import flipboard.service.FlipboardManager;
import io.reactivex.rxjava3.core.Observable;

public final class ExpiringNotificationWrapper extends NotificationShower {

    public final NotificationShower delegate;
    public final long expiryTimeMillis;

    public ExpiringNotificationWrapper(NotificationShower delegate, long expiryTimeMillis) {
        // Reusing the delegate's id ties the shown notification, the alarm's request code and the
        // broadcast extra to one id.
        super(delegate.notificationId);
        this.delegate = delegate;
        this.expiryTimeMillis = expiryTimeMillis;
    }

    @Override
    public final Observable<Notification> buildNotification(Context context, String str) {
        Observable<Notification> result = delegate.buildNotification(context, str);
        return result;
    }

    @Override
    public final void showNotification(Context context, String str) {
        super.showNotification(context, str);

        // Built from the application context held by FlipboardManager rather than the passed
        // context, so the alarm does not depend on the caller's context.
        Intent intent = new Intent(FlipboardManager.instance.appContext, NotificationExpirationReceiver.class);
        intent.putExtra("extra_notification_id", notificationId);
        // Extras do not make PendingIntents distinct, so the id is also the request code.
        // CANCEL_CURRENT replaces a matching earlier one, so the receiver gets this id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                FlipboardManager.instance.appContext, notificationId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) FlipboardManager.instance.appContext
            .getSystemService(Context.ALARM_SERVICE);

        // RTC reads the time as epoch milliseconds and does not wake the device. On newer Android
        // versions set may deliver later than requested.
        alarmManager.set(AlarmManager.RTC, expiryTimeMillis, pendingIntent);
    }

}
