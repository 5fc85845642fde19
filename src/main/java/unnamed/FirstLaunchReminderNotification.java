/*
 * Builds the first-launch reminder notification: a titled message with a large picture that, when
 * tapped, opens the start intent marked as coming from this reminder. The notification id passed
 * to the constructor serves as the pending intent's request code and is also put into the intent
 * as an extra. The finished Notification is wrapped in an Observable that emits it once.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.core.Observable;

import flipboard.core.R;

public final class FirstLaunchReminderNotification extends NotificationShower {
    public FirstLaunchReminderNotification(int notificationId) {
        super(notificationId);
    }

    @Override
    public final Observable<Notification> buildNotification(Context context, String channelId) {
        String message = context.getResources().getString(R.string.first_launch_reminder_message);
        String contentTitle = context.getResources().getString(R.string.first_launch_reminder_title);
        Intent intent = StartIntents.create(context, "reminder_notification");
        intent.putExtra("extra_first_launch_start_page", 1);
        intent.putExtra("extra_from_reminder_notification", true);
        intent.putExtra("extra_notification_id", this.notificationId);
        // Using notificationId as the request code keeps pending intents for different ids apart.
        // FLAG_CANCEL_CURRENT discards an earlier one with the same id so the new extras take
        // effect, and FLAG_IMMUTABLE states the mutability that recent Android versions demand.
        PendingIntent build = PendingIntent.getActivity(context, this.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentIntent(build);
        builder.setSmallIcon(R.drawable.flipboard_status_bar);
        builder.setColor(ContextCompat.getColor(context, R.color.brand_red));
        builder.setContentTitle(contentTitle);
        builder.setContentText(message);
        // An update to the same notification will not sound or vibrate again.
        builder.setOnlyAlertOnce(true);
        // -1 is the ARGB colour 0xFFFFFFFF (opaque white), blinking 800 ms on and 1200 ms off
        // where the device has a notification light.
        builder.setLights(-1, 800, 1200);
        // Constructing the style with the builder attaches it to that builder, so builder.build()
        // below produces the expanded picture layout.
        NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle(builder);
        bigPicture.bigPicture(BitmapFactory.decodeResource(context.getResources(), R.drawable.first_launch_reminder));
        // In the expanded view the message replaces the title, so the title string shows only in
        // the collapsed layout.
        bigPicture.setBigContentTitle(message);
        builder.setTicker(message);
        Notification build2 = builder.build();
        // auto cancel
        build2.flags |= 16;
        return Observable.just(build2);
    }
}
