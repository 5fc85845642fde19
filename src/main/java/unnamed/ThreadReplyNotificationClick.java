/*
 * Holds one target that each method casts to a different type. Clicking the preference posts a
 * sample thread-reply notification using the target as its context, and invoke passes two values
 * of a session state to a player listener.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.preference.Preference;

import flipboard.model.NotificationMessage;

public final class ThreadReplyNotificationClick implements Preference.OnPreferenceClickListener, EventDispatcher.LogSink {
    public final Object target;

    public ThreadReplyNotificationClick(Object target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LazyValue lazyValue;
        NotificationMessage message;
        Context context = (Context) this.target;
        lazyValue = NotificationHandler.lazyPrefs;
        message = new NotificationMessage();
        flipboard.service.FlipboardManager instance = flipboard.service.FlipboardManager.instance;
        instance.getClass();
        // The message is addressed to the current user's uid, while the actor is a placeholder
        // with uid 0 and the name "Somebody".
        message.uid = instance.getCurrentUser().uid;
        message.alert = "Somebody replied in a thread to your story";
        message.actionURL = "flipboard://showNotifications?tab=conversations";
        NotificationMessage.Group group = new NotificationMessage.Group();
        group.type = "activitypubThreadReply";
        NotificationMessage.Group.Actor actor = new NotificationMessage.Group.Actor();
        actor.uid = 0L;
        actor.name = "Somebody";
        actor.image = "https://cdn.example/uploads/avatar/avatar.jpeg";
        group.actor = actor;
        message.group = group;
        message.usage_event_type = "fl.soc.activitypubthreadreply";
        Unit unit = Unit.INSTANCE;
        // handleMessage receives the built message with the target as its context; returning true
        // tells the preference framework that the click was handled.
        NotificationHandler.handleMessage(context, message);
        return true;
    }

    @Override
    public void invoke(Object command) {
        androidx.media3.session.n.c anonymous = (androidx.media3.session.n.c) this.target;
        PlayerHost.PlayerListener listenerObj = (PlayerHost.PlayerListener) command;
        androidx.media3.session.e0 currentState = anonymous.a_4;
        listenerObj.applyState(currentState.j, currentState.k);
    }
}
