package flipboard.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Cancels the notification whose id comes with the broadcast.
 */
public class ClearNotificationReceiver extends BroadcastReceiver {

    /**
     * The cancel runs later on the main thread, not inside onReceive.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Clear the notification from the main looper
        (new Handler(Looper.getMainLooper()))
                .post(new ClearNotificationAction(context, intent));
    }

}
