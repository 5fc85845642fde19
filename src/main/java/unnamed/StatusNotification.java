/*
 * Builds a system notification for a status message after trying to load a picture for it.
 * buildNotification returns an Observable that fetches the image resized to 768 by 380 within 30
 * seconds and replaces a failure with the shared error handler's result. The next step fills a
 * NotificationCompat builder with intent, icon, colour, time, title and text, and adds big-picture
 * style only when a bitmap arrived.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.core.Observable;
import java.util.concurrent.TimeUnit;

public final class StatusNotification extends NotificationShower {
    public final String imageSource;
    public final Bundle extras;
    public final String link;
    public final String text;
    /**
     * Seconds since the epoch; zero or a negative value means the current time is used when
     * building.
     */
    public final long timestamp;
    public final String title;

    public StatusNotification(int notificationId, String title, String text, String link, String imageSource, long timestamp, Bundle extras) {
        super(notificationId);
        this.title = title;
        this.text = text;
        this.link = link;
        this.imageSource = imageSource;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    @Override
    public final Observable<Notification> buildNotification(final Context context, final String category) {
        final PendingIntent contentIntent = createContentIntent(context, this.link, this.extras);
        // The category string is passed as the builder's channel id.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, category);
        ImageLoader.Request request = ImageLoader.with(context);
        request.url = this.imageSource;
        return request.resize(768, 380).timeout(30L, TimeUnit.SECONDS).map(new BitmapMapper())
                .onErrorReturn(NotificationShower.errorHandler).map(new RequestFunction() {
                    @Override
                    public final Object apply(Object o) {
                        Bitmap bitmap = (Bitmap) ((SectionEvent) o).getValue();
                        builder.setContentIntent(contentIntent);
                        builder.setSmallIcon(flipboard.core.R.drawable.flipboard_status_bar);

                        builder.setColor(ContextCompat.getColor(context, flipboard.core.R.color.brand_red));
                        long j = timestamp;
                        // Converts seconds to milliseconds, so 5 becomes 5000; without a positive
                        // timestamp the current time is used.
                        builder.setWhen(j > 0 ? 1000 * j : System.currentTimeMillis());
                        builder.setContentTitle(title);
                        builder.setContentText(text);
                        // Without a bitmap, the notification stays a plain title-and-text one.
                        if (bitmap != null) {
                            // The style attaches itself to the builder, so build below picks it
                            // up.
                            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(builder);
                            style.bigPicture(bitmap);
                            style.setSummaryText(text);
                        }
                        builder.setTicker(text);
                        Notification notification = builder.build();
                        // Tapping the notification dismisses it.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        return notification;
                    }
                });
    }
}
