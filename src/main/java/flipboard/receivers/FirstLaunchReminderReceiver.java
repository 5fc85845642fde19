/*
 * Schedules, cancels and receives the repeating first-launch reminder alarm. scheduleReminder
 * registers an inexact repeating RTC_WAKEUP alarm under request code 270101 that targets this
 * receiver with the action_alarm_reminder extra. Each delivery reaches onReceive, which runs a
 * FirstLaunchAlarmAction on a background thread while a partial wake lock is held. cancelReminder
 * removes that alarm and clears notification 4.
 */
package flipboard.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import flipboard.activities.FlipboardActivity;
import flipboard.model.ConfigSetting;
import flipboard.service.FlipboardManager;

import unnamed.BaseFlipboardApplication;
import unnamed.ConfigLoader;

public class FirstLaunchReminderReceiver extends BroadcastReceiver {
    public static final int reminderType = 0;

    public static void cancelReminder(FlipboardActivity activity) {
        Context app = FlipboardManager.instance.appContext;
        Intent intent = new Intent(app, FirstLaunchReminderReceiver.class);
        // Same request code and flags as the scheduled reminder alarm
        PendingIntent pI = PendingIntent.getBroadcast(FlipboardManager.instance.appContext, 270101, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) FlipboardManager.instance.appContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pI);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // 4 is the same number FirstLaunchAlarmAction passes to FirstLaunchReminderNotification.
        notificationManager.cancel(4);
    }

    /**
     * Repeats the reminder alarm from the configured first-run delays until FirstLaunchAlarmAction
     * cancels it, then runs onScheduled.
     */
    public static void scheduleReminder(Context context, Runnable onScheduled) {
        ConfigSetting settings = ConfigLoader.getConfig();
        Intent intent = new Intent(context, FirstLaunchReminderReceiver.class).putExtra("extra_alarm_action", "action_alarm_reminder");
        // FLAG_UPDATE_CURRENT reuses any PendingIntent under this request code and replaces its
        // extras, and setInexactRepeating with the same PendingIntent replaces the earlier alarm,
        // so repeated calls keep one alarm.
        PendingIntent pI = PendingIntent.getBroadcast(context, 270101, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Config delays are multiplied by 1000L into milliseconds with long arithmetic; an initial
        // delay of 3600 fires about an hour from now.
        long first = System.currentTimeMillis() + settings.getFirstRunNotificationInitialDelay() * 1000L;
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, first, settings.getFirstRunNotificationRepeatDelay() * 1000L, pI);
        // Runs synchronously on the caller's thread right after the alarm is set.
        onScheduled.run();
    }

    public static void runWithWakeLock(Context context, final Runnable r) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "flipboard:firstlaunchreminder");
        // Acquired without a timeout; the finally below releases it even if r throws.
        wakeLock.acquire();
        FlipboardManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    wakeLock.release();
                }
            }
        });
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The wake lock keeps the CPU awake while FirstLaunchAlarmAction runs off the main thread.
        runWithWakeLock(context, new FirstLaunchAlarmAction(context, intent));
    }
}
