/*
 * One stored source object serves four unrelated callbacks, and each method casts it to the type
 * it needs, so an instance works only through the interface that matches what it was built with.
 * The session callback casts it to browse parameters, the preference click to a Context, the
 * listener event to a session object, and the transform to a transfer curve. The session callback
 * returns an already-completed result: a browsable root entry when recent items are requested and
 * available, or error code -6 when they are not.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import androidx.preference.Preference;

import flipboard.model.NotificationMessage;
import flipboard.service.FlipboardManager;
import kotlin.Unit;

public final class ActionHandler implements Preference.OnPreferenceClickListener, androidx.media3.common.util.ListenerSet.Event, androidx.media3.session.b0.e, DoubleTransform {
    public final Object source;

    public ActionHandler(Object source) {
        this.source = source;
    }

    @Override
    public Object c(androidx.media3.session.w session, androidx.media3.session.u.e controller, int startIndex) {
        BrowseParams browser = (BrowseParams) source;
        androidx.media3.session.q castSession = (androidx.media3.session.q) session;
        // The recent-root path runs only when parameters exist, their recent flag is set and the
        // static check on the controller passes; any other request goes to the session's own
        // handler instead.
        if (browser != null && browser.recent && androidx.media3.session.w.l(controller)) {
            PendingResult result;
            // A null value here means there is nothing to show as recent, which is reported with
            // the error result below.
            if (castSession.h.o != null) {
                EntryMetadata.Builder metadataBuilder = new EntryMetadata.Builder();
                // The root is marked browsable but not playable, so a client can open it as a
                // folder but cannot start playback from it.
                metadataBuilder.browsable = Boolean.TRUE;
                metadataBuilder.playable = Boolean.FALSE;
                MediaEntry root = new MediaEntry("androidx.media3.session.recent.root",
                        new MediaEntry.ClippingState(new MediaEntry.Clipping.Builder()), null,
                        new MediaEntry.Live(new MediaEntry.Live.Builder()), new EntryMetadata(metadataBuilder),
                        MediaEntry.Request.EMPTY);
                // The root entry is checked before it is wrapped, so a rejected entry never
                // reaches the caller.
                BrowseResult.checkItem(root);
                // Result code 0 is stamped with the current elapsed-realtime clock and carries the
                // original parameters and the root entry.
                result = FutureUtils.completed(new BrowseResult<>(0, SystemClock.elapsedRealtime(), browser, null, root, 2));
            } else {
                result = FutureUtils.completed(BrowseResult.error(-6));
            }
            return result;
        } else {
            castSession.v(controller);
            throw null;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The click path assumes the source is a Context.
        Context context = (Context) source;
        LazyValue prefs = NotificationHandler.lazyPrefs;
        NotificationMessage message = new NotificationMessage();
        // The sample is addressed to the signed-in user, so a current user must exist when this
        // runs.
        message.uid = FlipboardManager.instance.getCurrentUser().uid;
        message.alert = "Somebody commented on your flip in Some Magazine";
        message.actionURL = "flipboard://showNotifications?tab=conversations";
        NotificationMessage.Group group = new NotificationMessage.Group();
        group.type = "commentedYourPost";
        NotificationMessage.Group.Actor actor = new NotificationMessage.Group.Actor();
        // Every actor and magazine field holds fixed sample data; only the recipient uid comes
        // from live state.
        actor.uid = 0L;
        actor.name = "Somebody";
        actor.image = "https://cdn.example/uploads/avatar/7e211185df7384dc5032a1b22b634616c56c1238.jpeg";
        group.actor = actor;
        NotificationMessage.Group.Magazine magazine = new NotificationMessage.Group.Magazine();
        magazine.magazineId = "fakeMagazineId:m:0";
        magazine.magazineText = "Some Magazine";
        group.magazine = magazine;
        message.group = group;
        message.usage_event_type = "fl.soc.commentedyourpost";
        Unit unit = Unit.INSTANCE;
        NotificationHandler.show(context, message);
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Forwards the wrapped session's state value to each listener that the listener set invokes.
     */
    @Override
    public void invoke(Object object) {
        ((PlayerEvents.Listener) object).onStateChanged(((androidx.media3.session.n.c) source).a_4.h);
    }

    @Override
    public double transform(double x) {
        // Delegates the mapping of x to the shared transfer-function code, using the wrapped
        // curve.
        return TransferFunctions.apply((TransferCurve) source, x);
    }
}
