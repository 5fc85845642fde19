package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import flipboard.core.R;

public final class MultiRowNotification extends NotificationShower {
    public final String[] rows;
    public final String title;
    public final String url;
    public final String imageUrl;
    public final Bundle extras;


    public MultiRowNotification(int notificationId, String url, String imageUrl, String title, String[] rows, Bundle extras) {
        super(notificationId);

        // Only this constructor checks rows; the other one leaves the check to buildNotification.
        if (rows.length < 1) {
            g61.b("rows must contain at least one row");
            throw null;
        }
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.rows = rows;
        this.extras = extras;

    }

    @Override
    public final i39<Notification> buildNotification(Context context, String channel) {
        // Rows set by the constructor without a check are reported here and give null instead of
        // throwing.
        if (rows.length < 1) {
            Throwable error = new IllegalArgumentException("rows must contain at least one row");
            error.fillInStackTrace();
            ErrorReporter3.report(null, error);
            return null;
        }

        final PendingIntent pendingIntent = createContentIntent(context, this.url, extras);
        final kz8 builder = new kz8(context, channel);

        return i39.l(new SectionEvent<>(imageUrl))
                .j(new NotificationIconLoader(context), Integer.MAX_VALUE)
                .m(new fg5() {
                    @Override
                    public final Object apply(Object intermediate) {
                        SectionEvent event = (SectionEvent) intermediate;

                        builder.e = kz8.c(MultiRowNotification.this.title);
                        builder.g = pendingIntent;

                        final String string = context.getString(R.string.flipboard_app_title);
                        builder.f = kz8.c(string);
                        // The collapsed text shows the last row.
                        builder.j(rows[rows.length - 1]);

                        builder.v.icon = R.drawable.flipboard_status_bar;
                        builder.q = vj2.getColor(context, R.color.brand_red);
                        builder.h((Bitmap) event.value);

                        final mz8 style = new mz8();

                        // Null rows are skipped in the expanded list but are still counted by
                        // rows.length.
                        for (final String row : rows) {
                            if (row == null) continue;
                            style.d.add(kz8.c(row));
                        }
                        builder.i(style);


                        final Notification notification = builder.b();
                        // Auto-cancel removes the notification once it is tapped.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        return notification;
                    }
                });
    }

    /**
     * With no image url, the loader emits an empty value and the notification is built without a
     * large icon.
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
