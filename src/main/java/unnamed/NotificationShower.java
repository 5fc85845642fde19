/*
 * Base class for posting one kind of notification under a fixed id. Subclasses supply an
 * Observable of Notifications; showNotification passes each one through NotificationIntentApplier
 * and posts it, and createContentIntent builds the tap action. Because the id is fixed per
 * instance, each post goes through NotificationManager.notify with the same id, which replaces the
 * notification already shown under it. On Android O and later, the channel named by channelId is
 * created the first time it is missing.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import flipboard.activities.LaunchActivity;
import flipboard.core.R;
import flipboard.service.FlipboardUrlHandler;
import io.reactivex.rxjava3.core.Observable;

public abstract class NotificationShower {
    public static int baseNotificationId = 10000;
    /**
     * Maps any Throwable to a SectionEvent holding null.
     */
    public static final RequestFunction<Throwable, SectionEvent<Bitmap>> errorHandler;
    public final int notificationId;
    public PendingIntent contentIntent;

    static {
        new Logger("notification");
        errorHandler = new RequestFunction<Throwable, SectionEvent<Bitmap>>() {
            @Override
            public final SectionEvent<Bitmap> apply(Throwable it) {
                return new SectionEvent<>(null);
            }
        };
    }

    public abstract Observable<Notification> buildNotification(Context context, String str);

    public NotificationShower(int i) {
        this.notificationId = i;
    }

    /**
     * Tapping opens a back stack with the launch activity below FlipboardUrlHandler. The handler
     * intent carries the usage bundle, the notification id and, when str is non-null, str parsed
     * as its data URI.
     */
    public final PendingIntent createContentIntent(Context appContext, String str, Bundle bundle) {
        Intent intent = new Intent(appContext, (Class<?>) FlipboardUrlHandler.class);
        intent.putExtra("extra_notification_usage", bundle);
        int i = this.notificationId;
        intent.putExtra("extra_notification_id", i);
        if (str != null) {
            intent.setData(Uri.parse(str));
        }
        Intent intent2 = LaunchActivity.createStartIntent(appContext, "push_notification");
        TaskStackBuilder addNextIntent = TaskStackBuilder.create(appContext).addNextIntent(intent2);
        TaskStackBuilder addNextIntent2 = addNextIntent.addNextIntent(intent);
        // The notification id doubles as the request code. FLAG_CANCEL_CURRENT cancels an existing
        // matching PendingIntent before this one is made, so an earlier tap action is not reused.
        // FLAG_IMMUTABLE keeps senders from filling in the intent.
        PendingIntent pendingIntent = addNextIntent2.getPendingIntent(i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public void showNotification(final Context appContext, final String channelId) {
        buildNotification(appContext, channelId).map(new NotificationIntentApplier(this)).subscribe(new LoggingObserver() {
            @Override
            public final void onNext(Object obj) {
                NotificationChannel notificationChannel;
                Notification t = (Notification) obj;
                Context context = appContext;
                Object systemService = context.getSystemService("notification");
                NotificationManager notificationManager2 = (NotificationManager) systemService;
                // Channels exist only on O and later; older versions go straight to posting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (notificationManager2 != null) {
                        String notificationChannelId = channelId;
                        // A channel is created only when none with this id exists, so an existing
                        // channel is left as it is.
                        if (notificationManager2.getNotificationChannel(notificationChannelId) == null) {
                            // breaking_news gets its own name and importance 4; every other id is
                            // named after the app and gets importance 2.
                            if (notificationChannelId.equals("breaking_news")) {
                                String string = context.getString(R.string.notification_channel_breaking_news);
                                notificationChannel = new NotificationChannel(notificationChannelId, string, 4);
                            } else {
                                String string2 = context.getString(R.string.flipboard_app_title);
                                notificationChannel = new NotificationChannel(notificationChannelId, string2, 2);
                            }
                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.brand_red));
                            notificationManager2.createNotificationChannel(notificationChannel);
                        }
                    } else {
                        // A missing manager is reported here, and the null check below then skips
                        // posting.
                        CrashReporter.report(null, new RuntimeException("NotificationManager was null trying to show a notification with channel"));
                    }
                }
                if (notificationManager2 != null) {
                    try {
                        notificationManager2.notify(NotificationShower.this.notificationId, t);
                    } catch (SecurityException exception) {
                        RuntimeException runtimeException = new RuntimeException(exception);
                        CrashReporter.report(t.toString(), runtimeException);
                    } catch (Exception exception2) {
                        Class<?> notificationClass = t.getClass();
                        RuntimeException runtimeException2 = new RuntimeException(exception2);
                        CrashReporter.report("notification class: " + notificationClass.getSimpleName() + ", " + t, runtimeException2);
                    }
                }
            }
        });
    }
}
