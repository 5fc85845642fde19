/*
 * Plays one of two roles depending on target. As a preference click listener it builds a sample
 * reply notification and hands it to NotificationHandler. As a listener event it forwards a field
 * of the target to a player listener.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import flipboard.model.NotificationMessage;

public final class SendTestReplyNotificationListener implements Preference.OnPreferenceClickListener, androidx.media3.common.util.ListenerSet.Event {

	public final Object target;

	public SendTestReplyNotificationListener(Object target) {
		this.target = target;
	}

	@Override
	public boolean onPreferenceClick(Preference it) {
		// Here target must be a Context. getCurrentUser() is dereferenced, so a current user must
		// exist.
		Context context = (Context) target;
		NotificationMessage message = new NotificationMessage();
		flipboard.service.FlipboardManager hub = flipboard.service.FlipboardManager.instance;
		message.uid = hub.getCurrentUser().uid;
		message.alert = "Someone replied to your story in \"Test Magazine.\"";
		message.actionURL = "flipboard://showNotifications?tab=conversations";
		NotificationMessage.Group group = new NotificationMessage.Group();
		group.type = "activitypubDirectReply";
		NotificationMessage.Group.Actor actor = new NotificationMessage.Group.Actor();
		actor.uid = 0L;
		actor.name = "Somebody";
		actor.image = "https://cdn.example/uploads/avatar/sample-avatar.jpeg";
		group.actor = actor;
		NotificationMessage.Group.Magazine magazine = new NotificationMessage.Group.Magazine();
		magazine.magazineId = "fakeMagazineId:m:0";
		magazine.magazineText = "Some Magazine";
		group.magazine = magazine;
		message.group = group;
		message.usage_event_type = "fl.soc.activitypubdirectreply";
		NotificationHandler.handleMessage(context, message);
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void invoke(Object obj) {
		// Here target must be that session entry type; its c field is passed to onChanged of the
		// listener being notified.
		androidx.media3.session.n.c sessionEntry = (androidx.media3.session.n.c) target;
		PlayerEvents.Listener listener = (PlayerEvents.Listener) obj;
		listener.onChanged(sessionEntry.c);
	}
}
