package unnamed;

import android.os.BaseBundle;
import android.util.Log;

import flipboard.fcm.FlipboardFcmMessagingService;
import flipboard.model.NotificationMessage;

/**
 * Runs one of two jobs picked by type: 0 handles an incoming push message, and any other value
 * hands a name to a task queue.
 */
public final class FcmPushTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public FcmPushTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                {
                    FlipboardFcmMessagingService service = (FlipboardFcmMessagingService) first;
                    xga remoteMessage = (xga) second;
                    int flags = FlipboardFcmMessagingService.defaultFlags;
                    FlapRegistry registry = FlapRegistry.INSTANCE;
                    // The string payload map is built only once and cached on the message, so
                    // later reads reuse it.
                    if (remoteMessage.b == null) {
                        // Collect the string payload entries, skipping the transport's own keys.
                        BaseBundle bundle = remoteMessage.a;
                        kc0 data = new kc0<>();
                        for (String key : bundle.keySet()) {
                            Object value = bundle.get(key);
                            // Values that are not strings are dropped.
                            if (value instanceof String) {
                                String text = (String) value;
                                // Keys starting with "google." or "gcm.", and the keys from,
                                // message_type and collapse_key, are left out because they are
                                // transport fields, not payload.
                                if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                                        && !key.equals("message_type") && !key.equals("collapse_key")) {
                                    data.put(key, text);
                                }
                            }
                        }
                        remoteMessage.b = data;
                    }
                    bjb map = remoteMessage.b;
                    // Helpshift messages are routed only to Helpshift and never become a normal
                    // notification. They are also dropped when Helpshift is not ready or the map
                    // is empty.
                    if (al6.a(map.get("origin"), "helpshift")) {
                        if (HelpshiftCore.isInstalled() && map.c != 0) {
                            ApiUtils.logDebug("Helpshift", "handlePush() is called.", null);
                            HelpshiftCore helpshift = HelpshiftCore.instance;
                            helpshift.handlePush(map);
                        }
                    } else if (FlapRegistry.shouldPostEvent(registry)) {
                        ListenerList2 events = FlapRegistry.events;
                        PushEvent event = new PushEvent();
                        events.subject.onNext(event);
                    } else if (FlapRegistry.notificationsEnabled()) {
                        g4c settings = NotificationHandler.settings;
                        NotificationMessage notificationMessage = new NotificationMessage();
                        notificationMessage.uid = (String) map.get("uid");
                        notificationMessage.title = (String) map.get("title");
                        String alert = (String) map.get("alert");
                        // A missing alert falls back to a fixed default text, so a notification
                        // always has a body.
                        notificationMessage.alert = alert == null ? "Acme Notification" : alert;
                        notificationMessage.actionURL = (String) map.get("actionURL");
                        notificationMessage.ignoreUid = (String) map.get("ignoreUid");
                        notificationMessage.smallImage = (String) map.get("smallImage");
                        notificationMessage.largeImage = (String) map.get("largeImage");
                        // A malformed dateSent is logged and skipped, leaving the field at its
                        // default, and the notification is still shown.
                        try {
                            String dateSent = (String) map.get("dateSent");
                            if (dateSent != null) {
                                notificationMessage.dateSent = Long.parseLong(dateSent);
                            }
                        } catch (NumberFormatException e) {
                            if (Logger.main.enabled) {
                                Log.w(Logger.TAG, "notification dateSent is not a number", e);
                            }
                        }
                        notificationMessage.usage_event_type = (String) map.get("usage_event_type");
                        notificationMessage.flab_cell_id = (String) map.get("flab_cell_id");
                        notificationMessage.flab_experiment_id = (String) map.get("flab_experiment_id");
                        // A bad expireAt is handled the same way as dateSent: the notification is
                        // not dropped.
                        try {
                            String expireAt = (String) map.get("expireAt");
                            if (expireAt != null) {
                                notificationMessage.expireAt = Long.parseLong(expireAt);
                            }
                        } catch (NumberFormatException e2) {
                            if (Logger.main.enabled) {
                                Log.w(Logger.TAG, "notification expireAt is not a number", e2);
                            }
                        }
                        String groupName = (String) map.get("group");
                        if (groupName != null) {
                            // The group arrives as JSON text. If it cannot be parsed, the group
                            // stays unset and nothing fails.
                            NotificationMessage.Group group = (NotificationMessage.Group) JsonHelper.fromJson(
                                    NotificationMessage.Group.class, groupName);
                            if (group != null) {
                                notificationMessage.group = group;
                            }
                        }
                        NotificationHandler.show(service, notificationMessage);
                    }
                    return;
                }
            default:
                {
                    TaskQueue.Entry entry = (TaskQueue.Entry) first;
                    String name = (String) second;
                    TaskQueue queue = entry.queue;
                    String tag = LogTags.TAG;
                    queue.handle(name);
                    return;
                }
        }
    }
}
