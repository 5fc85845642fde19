/*
 * Builds an inbox-style notification that lists each non-null row under a title, opens a content
 * intent made from the url and extras, and shows a large icon loaded from imageUrl.
 * buildNotification wraps imageUrl in a SectionEvent, NotificationIconLoader turns that into an
 * icon event, and a mapping step fills one shared builder and returns the finished notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import flipboard.core.R;
import io.reactivex.rxjava3.core.Observable;

public final class MultiRowNotification extends NotificationShower {
    public final String[] rows;
    public final String title;
    public final String url;
    public final String imageUrl;
    public final Bundle extras;


    public MultiRowNotification(int notificationId, String url, String imageUrl, String title, String[] rows, Bundle extras) {
        super(notificationId);

        // The ticker reads the last row, so this constructor rejects an empty array up front.
        if (rows.length < 1) {
            throw new IllegalArgumentException("rows must contain at least one row");
        }
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.rows = rows;
        this.extras = extras;

    }

    @Override
    public final Observable<Notification> buildNotification(Context context, String channel) {
        // Checked again because the other constructor does not validate rows; here the error is
        // reported and null returned instead of an exception being thrown.
        if (rows.length < 1) {
            Throwable error = new IllegalArgumentException("rows must contain at least one row");
            error.fillInStackTrace();
            CrashReporter.report(null, error);
            return null;
        }

        // The intent and builder are created right away, while icon loading and building run only
        // once the observable is subscribed.
        final PendingIntent pendingIntent = createContentIntent(context, this.url, extras);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);

        return Observable.just(new SectionEvent<>(imageUrl))
                .flatMap(new NotificationIconLoader(context))
                .map(new RequestFunction() {
                    @Override
                    public final Object apply(Object intermediate) {
                        SectionEvent event = (SectionEvent) intermediate;

                        builder.setContentTitle(MultiRowNotification.this.title);
                        builder.setContentIntent(pendingIntent);

                        final String string = context.getString(R.string.flipboard_app_title);
                        builder.setContentText(string);
                        // The last row becomes the ticker: rows {"a","b","c"} give the ticker "c".
                        builder.setTicker(rows[rows.length - 1]);

                        builder.setSmallIcon(R.drawable.flipboard_status_bar);
                        builder.setColor(ContextCompat.getColor(context, R.color.brand_red));
                        // The value is null when no imageUrl was given, which leaves the
                        // notification without a large icon.
                        builder.setLargeIcon((Bitmap) event.getValue());

                        final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();

                        for (final String row : rows) {
                            // Null entries are skipped, so {"a", null, "b"} shows two lines.
                            if (row == null) continue;
                            style.addLine(row);
                        }
                        builder.setStyle(style);


                        final Notification notification = builder.build();
                        // Auto-cancel dismisses the notification when the user taps it.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        return notification;
                    }
                });
    }

    /**
     * With imageUrl left null, the icon loader emits an empty event instead of loading an image.
     */
    public MultiRowNotification(int notificationId, String url, String title, String[] rows, Bundle extras) {
        super(notificationId);
        this.url = url;
        this.imageUrl = null;
        this.title = title;
        this.rows = rows;
        this.extras = extras;
    }
}
