/*
 * Handles one firing of the first-launch reminder alarm for the action_alarm_reminder action. It
 * either shows the reminder notification and bumps a stored shown counter, or cancels the
 * repeating alarm. The decision reads config, preferences and launch state at run time.
 * Cancellation happens once the counter reaches the configured maximum, the app is past its first
 * launch, or the launch was a background one.
 */
package flipboard.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import flipboard.model.ConfigSetting;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;

import unnamed.ActivityLifecycleTracker;
import unnamed.ConfigLoader;
import unnamed.PreferenceStore;
import unnamed.FirstLaunchReminderNotification;

public final class FirstLaunchAlarmAction implements Runnable {
    public final Intent intent;
    public final Context context;

    public FirstLaunchAlarmAction(Context context, Intent intent) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent pendingIntent = this.intent;
        Context context = this.context;
        String action = pendingIntent.getStringExtra("extra_alarm_action");
        if (action != null) {
            FlipboardManager fm = FlipboardManager.instance;
            ConfigSetting settings = ConfigLoader.getConfig();
            boolean bgLaunch = ActivityLifecycleTracker.isBackgroundLaunch();
            boolean running = !FlipboardManager.isFirstLaunch();
            if (action.equals("action_alarm_reminder")) {
                int firstLaunchNotificationMaxTimes = PreferenceStore.preferences().getInt("pref_times_first_launch_reminder_shown", 0);
                // Example: with a maximum of 3 and a counter of 3 the alarm is cancelled; with a
                // counter of 2 on a foreground first launch the notification shows and the counter
                // becomes 3.
                if (firstLaunchNotificationMaxTimes >= settings.getFirstRunNotificationMaxTimes() || running || bgLaunch) {
                    // Rebuilds a PendingIntent with request code 270101 from the received intent;
                    // PendingIntent matching ignores extras, so it identifies the alarm
                    // scheduleReminder registered.
                    PendingIntent pi = PendingIntent.getBroadcast(fm.appContext, 270101, pendingIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) fm.appContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pi);
                } else {
                    (UsageEvent.create(UsageEvent.EventAction.trigger_notification, UsageEvent.EventCategory.firstlaunch)
                            .set(UsageEvent.CommonEventData.type, "reminder"))
                            .submit();
                    (new FirstLaunchReminderNotification(4)).showNotification(context, "general_flipboard");
                    // Incremented only after showing, so the next firing compares the new count
                    // with the maximum; apply writes asynchronously.
                    PreferenceStore.preferences().edit().putInt("pref_times_first_launch_reminder_shown", firstLaunchNotificationMaxTimes + 1).apply();
                }
            }
        }
    }
}
