package unnamed;

import android.content.Context;
import android.widget.ImageView;

public final class NotificationIconLoader implements fg5 {
    public final Context context;

    public NotificationIconLoader(Context context) {
        this.context = context;
    }

    // Loads the image at the wrapped url sized as a large notification icon, or emits an empty value.
    @Override
    public final Object apply(final Object o) {
        String imageUrl = (String) ((SectionEvent) o).value;
        // A null url skips loading but still emits a value, so the notification is built anyway.
        if (imageUrl != null) {
                final Context ctx = context;
                // Sized to the platform large-icon dimensions and center-cropped to fill them.
                int iconWidth = ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                int iconHeight = ctx.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                ImageLoader.Request request = ImageLoader.with(ctx);
                request.animate = true;
                request.url = imageUrl;
                request.scaleType = ImageView.ScaleType.CENTER_CROP;
                return request.resize(iconWidth, iconHeight)
                        .t(30L)
                        .o(new NotificationIconTransform())
                        .m(new NotificationIconMapper());

        }
        return i39.l(new SectionEvent<>(null));
    }
}
