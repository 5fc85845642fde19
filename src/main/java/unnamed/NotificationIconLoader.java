/*
 * Acts as the flatMap step that turns a SectionEvent carrying an image URL into an observable of
 * the loaded icon event.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import io.reactivex.rxjava3.core.Observable;
import java.util.concurrent.TimeUnit;

public final class NotificationIconLoader implements RequestFunction {
    public final Context context;

    public NotificationIconLoader(Context context) {
        this.context = context;
    }

    // Loads the image at the wrapped url sized as a large notification icon, or emits an empty value.
    @Override
    public final Object apply(final Object o) {
        String imageUrl = (String) ((SectionEvent) o).getValue();
        if (imageUrl != null) {
                final Context ctx = context;
                // The sizes come from the platform's large notification icon dimensions, and the
                // image is center-cropped to fill them.
                int iconWidth = ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                int iconHeight = ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                ImageLoader.Request request = ImageLoader.with(ctx);
                request.url = imageUrl;
                request.scaleType = ImageView.ScaleType.CENTER_CROP;
                // A load still running after 30 seconds times out, and that error or any other is
                // replaced through NotificationShower.errorHandler.
                return request.resize(iconWidth, iconHeight)
                        .timeout(30L, TimeUnit.SECONDS)
                        .map(new BitmapMapper())
                        .onErrorReturn(NotificationShower.errorHandler);

        }
        // Emits one empty event, so the caller still builds a notification without a large icon.
        return Observable.just(new SectionEvent<>(null));
    }
}
