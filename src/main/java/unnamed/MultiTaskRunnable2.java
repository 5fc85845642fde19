/*
 * Runs one of three tasks chosen by taskId; target and argument are cast differently for each.
 * With 0, it registers a push token with a help-desk core. With 1, it shows a reader-view tooltip
 * anchored on an image and records in preferences that it was shown. With any other id, it
 * forwards an event key and a second string to the app-events logger. The two-string constructor
 * always selects that last task.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;

import flipboard.core.R;
import flipboard.gui.OrientedView;
import flipboard.gui.TooltipWindow;

public final class MultiTaskRunnable2 implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object argument;

    /**
     * Fixes taskId to 2, so argument is the event key and target is the second string handed to
     * the logger.
     */
    public MultiTaskRunnable2(String argument, String target) {
        this.taskId = 2;
        this.argument = argument;
        this.target = target;
    }

    public MultiTaskRunnable2(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Object argument = this.argument;
        Object target = this.target;
        switch (taskId) {
            case 0:
                // The help-desk SDK is a stand-in (stubs/sdks): the token goes to its push-token entry.
                ((HelpshiftCore) target).registerPushToken((String) argument);
                return;
            case 1:
                Context context = (Context) target;
                ImageView imageView = (ImageView) argument;
                // The tooltip is vertical, has a transparent color and shows the reader-view
                // education text. It is then set outside-touchable and allowed to flip before
                // being shown.
                TooltipWindow popup = new TooltipWindow(context, imageView, OrientedView.Orientation.VERTICAL, false,
                        ContextCompat.getColor(context, android.R.color.transparent),
                        context.getString(R.string.reader_view_edu_text), null, true, null, null);
                popup.setOutsideTouchable(true);
                popup.setAllowFlipping(true);
                popup.show();
                // reader_view_visited is stored as true right after show. apply writes
                // asynchronously, so the value may not be on disk yet when run returns.
                SharedPreferences.Editor edit = PreferenceStore.preferences().edit();
                edit.putBoolean("reader_view_visited", true);
                edit.apply();
                break;
            default:
                String key = (String) argument;
                ((String) target).getClass();
                // The served SDK keeps its predicted-event step private; its public path logs a
                // production event.
                if (SuggestedEventsManager.isProductionEvents$facebook_core_release(key)) {
                    new InternalAppEventsLogger(FacebookSdk.getApplicationContext()).logEventFromSE(key, (String) target);
                }
                break;
        }
    }
}
