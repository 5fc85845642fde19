/*
 * Builds a notification as an Observable. If an image URL is set, it first loads that image. The
 * image is cropped to fill 300 by 300 and given 30 seconds. A Bitmap result is wrapped in a
 * SectionEvent; an error is turned into whatever NotificationShower.errorHandler returns. With no
 * URL, a SectionEvent holding null is emitted at once. One mapping step then sets up a shared
 * builder and returns the built notification, so both paths end in the same code.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import io.reactivex.rxjava3.core.Observable;
import java.util.concurrent.TimeUnit;

public final class ImageNotification extends NotificationShower {
    public final String title;
    public final String message;
    public final String link;
    public final String imageUrl;
    public final long timestamp;
    public final Bundle extras;

    public ImageNotification(int i, String title, String message, String link, String imageUrl, long timestamp, Bundle extras) {
        super(i);
        this.title = title;
        this.message = message;
        this.link = link;
        this.imageUrl = imageUrl;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    @Override
    public final Observable<Notification> buildNotification(Context context, String channelId) {
        // The tap intent is built once, before any image work, from the link and extras.
        final PendingIntent contentIntent = createContentIntent(context, this.link, this.extras);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        String imageUrl = this.imageUrl;
        Observable bitmapHolder;
        if (imageUrl != null) {
            ImageLoader.Request request = ImageLoader.with(context);
            request.url = imageUrl;
            request.scaleType = ImageView.ScaleType.CENTER_CROP;
            bitmapHolder = request.resize(300, 300).timeout(30L, TimeUnit.SECONDS).map(new BitmapMapper()).onErrorReturn(NotificationShower.errorHandler);
        } else {
            // Emitting a null wrapper keeps the no-image path in the same mapping step;
            // setLargeIcon then gets null.
            bitmapHolder = Observable.just(new SectionEvent<>(null));
        }
        // The builder is made outside this function, so each emission changes and rebuilds the
        // same builder instance.
        return bitmapHolder.map(new RequestFunction() {
            @Override
            public final Object apply(Object obj) {
                SectionEvent sectionEvent = (SectionEvent) obj;
                NotificationCompat.Builder builder2 = builder;
                builder2.setContentIntent(contentIntent);
                int i = flipboard.core.R.drawable.flipboard_status_bar;
                builder2.setSmallIcon(i);
                Context context2 = context;
                builder2.setColor(ContextCompat.getColor(context2, flipboard.core.R.color.brand_red));
                // This cast assumes the value is a Bitmap or null.
                builder2.setLargeIcon((Bitmap) sectionEvent.getValue());
                ImageNotification imageNotification = ImageNotification.this;
                // A timestamp of zero or less falls back to the current time; for example, 120
                // becomes 120000 milliseconds.
                long j = imageNotification.timestamp;
                String message = imageNotification.message;
                // The timestamp is in seconds.
                builder2.setWhen(j > 0 ? j * 1000 : System.currentTimeMillis());
                builder2.setContentTitle(imageNotification.title);
                builder2.setContentText(message);
                // The big-text style shows the full message when the notification is expanded;
                // setBuilder attaches it to this builder before build is called.
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.setBuilder(builder2);
                style.bigText(message);
                builder2.setTicker(message);
                Notification built = builder2.build();
                // Tapping the notification dismisses it.
                built.flags |= Notification.FLAG_AUTO_CANCEL;
                return built;
            }
        });
    }
}
