/*
 * Handles an incoming push message by sending its data map to at most one destination. A message
 * whose origin matches the checked string goes to HelpshiftCore. Otherwise, if
 * FlapRegistry.shouldSendToBriefing() holds, a PushEvent is posted on FlapRegistry.events.
 * Otherwise, if FlapRegistry.canShow() holds, the map becomes a NotificationMessage for
 * NotificationHandler. When none of these holds, the message is dropped.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import flipboard.fcm.FlipboardFcmMessagingService;
import flipboard.model.NotificationMessage;
import java.util.Map;
import java.util.Objects;

/**
 * Runs a job picked by type: 0 handles an incoming push message.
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
        // Only type 0 has a case, so for any other type run returns without doing anything.
        switch (type) {
            case 0:
                {
                    FlipboardFcmMessagingService service = (FlipboardFcmMessagingService) first;
                    RemoteMessage remoteMessage = (RemoteMessage) second;
                    // The payload entries, without the transport's own keys (google.*, gcm.*, from,
                    // message_type, collapse_key), built once and cached on the message.
                    Map<String, String> map = remoteMessage.getData();
                    // A missing origin key yields null, which never equals the string, so such
                    // messages go on to the other branches.
                    if (Objects.equals(map.get("origin"), "helpshift")) {
                        // A matching origin never falls through: if HelpshiftCore is not installed
                        // or the map is empty, the message is simply dropped.
                        if (HelpshiftCore.isInstalled() && !map.isEmpty()) {
                            ApiUtils.logDebug("Helpshift", "handlePush() is called.", null);
                            HelpshiftCore helpshift = HelpshiftCore.instance;
                            helpshift.handlePush(map);
                        }
                    } else if (FlapRegistry.shouldSendToBriefing()) {
                        RxEventBus<Object> events = FlapRegistry.events;
                        PushEvent event = new PushEvent();
                        events.subject.onNext(event);
                    } else if (FlapRegistry.canShow()) {
                        NotificationMessage notificationMessage = new NotificationMessage();
                        notificationMessage.uid = map.get("uid");
                        notificationMessage.title = map.get("title");
                        String alert = map.get("alert");
                        // A missing alert is replaced by a fixed default text, so the notification
                        // always has one; other missing keys stay null.
                        notificationMessage.alert = alert == null ? "Acme Notification" : alert;
                        notificationMessage.actionURL = map.get("actionURL");
                        notificationMessage.ignoreUid = map.get("ignoreUid");
                        notificationMessage.smallImage = map.get("smallImage");
                        notificationMessage.largeImage = map.get("largeImage");
                        // Each numeric field is parsed on its own, so a bad dateSent does not stop
                        // expireAt from being read. For example "1700" gives 1700L, while "abc"
                        // logs a warning (only when Logger.main is enabled) and leaves the field
                        // as the new message had it.
                        try {
                            String dateSent = map.get("dateSent");
                            if (dateSent != null) {
                                notificationMessage.dateSent = Long.parseLong(dateSent);
                            }
                        } catch (NumberFormatException e) {
                            if (Logger.main.enabled) {
                                Log.w(Logger.TAG, "notification dateSent is not a number", e);
                            }
                        }
                        notificationMessage.usage_event_type = map.get("usage_event_type");
                        notificationMessage.flab_cell_id = map.get("flab_cell_id");
                        notificationMessage.flab_experiment_id = map.get("flab_experiment_id");
                        try {
                            String expireAt = map.get("expireAt");
                            if (expireAt != null) {
                                notificationMessage.expireAt = Long.parseLong(expireAt);
                            }
                        } catch (NumberFormatException e2) {
                            if (Logger.main.enabled) {
                                Log.w(Logger.TAG, "notification expireAt is not a number", e2);
                            }
                        }
                        // The group entry is a JSON string; if JsonHelper.fromJson returns null,
                        // the group field keeps the value the new message had.
                        String groupName = map.get("group");
                        if (groupName != null) {
                            NotificationMessage.Group group = JsonHelper.fromJson(
                                    NotificationMessage.Group.class, groupName);
                            if (group != null) {
                                notificationMessage.group = group;
                            }
                        }
                        NotificationHandler.handleMessage(service, notificationMessage);
                    }
                    return;
                }
        }
    }
}
