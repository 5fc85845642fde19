/*
 * Serves five callback interfaces from one object, reading target as a different type in each.
 * accept makes calls on the d target, handle wires an analytics bridge into a proxy, and
 * onPreferenceClick hands a sample notification to NotificationHandler. apply evaluates a
 * piecewise curve, and invoke passes a controller value to a listener. An instance wraps a single
 * target, so calling a method meant for another target type fails with ClassCastException at its
 * first cast.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.preference.Preference;

import flipboard.model.NotificationMessage;
import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Single adapter implementing several unrelated callbacks; each method casts target to the type
 * that callback expects, so only the method matching the wrapped object may be called.
 */
public final class ListenerAdapter3 implements DeferredValue.Handler, PairEvents.Listener, Preference.OnPreferenceClickListener, androidx.media3.common.util.ListenerSet.Event, ListenerEvent {
    public final Object target;

    public ListenerAdapter3(Object obj) {
        this.target = obj;
    }

    @Override
    public final void accept(Object first, Object second) {
        // Both arguments are unboxed as Integer, so a null or non-Integer argument throws before
        // the target is touched.
        androidx.media3.exoplayer.d player = (androidx.media3.exoplayer.d) this.target;
        ((Integer) first).intValue();
        int intValue = ((Integer) second).intValue();
        player.a1();
        // The same integer is sent to both targets 1 and 2 under message 10 before the change
        // event 21 is dispatched.
        player.P0(1, 10, Integer.valueOf(intValue));
        player.P0(2, 10, Integer.valueOf(intValue));
        player.n.f(21, new IntValueEvent(intValue));
    }

    @Override
    public final void handle(ValueProvider provider) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        CrashLogger.instance.debug("AnalyticsConnector now available.");
        // provider.get() must yield an AnalyticsBridge; otherwise the cast throws before any
        // registration.
        AnalyticsBridge bridge = (AnalyticsBridge) provider.get();
        BridgeLogger bridgeLogger = new BridgeLogger(bridge);
        FloaterListener floaterListener = new FloaterListener();
        // Registration is tried under "clx" first and falls back to "crash"; a null handle from
        // both means another listener already holds the slot.
        ListenerHandle handle = bridge.register("clx", floaterListener);
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this line prints only when the tag is loggable at debug.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = bridge.register("crash", floaterListener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // On success a fresh registry takes a copy of the proxy's current handlers. It then
        // becomes the event source of both the listener and the proxy, with one EventLogger over
        // the bridge as their shared logger.
        if (handle != null) {
            CrashLogger.instance.debug("Registered Firebase Analytics listener.");
            HandlerRegistry registry = new HandlerRegistry();
            EventLogger eventLogger = new EventLogger(bridgeLogger);
            // Handlers are copied and the proxy's source and logger are swapped under the proxy
            // lock, so handlers added concurrently are not lost between the copy and the swap.
            synchronized (proxy) {
                // The cast to ArrayList means any other list type in proxy.handlers throws here,
                // while the lock is held.
                ArrayList<EventHandler> handlers = (ArrayList<EventHandler>) proxy.handlers;
                Iterator<EventHandler> iterator = handlers.iterator();
                while (iterator.hasNext()) {
                    registry.add(iterator.next());
                }
                floaterListener.floaterHolder = registry;
                floaterListener.floaterView = eventLogger;
                proxy.eventSource = registry;
                proxy.eventLogger = eventLogger;
            }
            // Returning here means the warning below runs only when both registrations gave null.
            return;
        }
        CrashLogger.instance.warning("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // target must be a Context; the sample message is handled in it.
        final Context context = (Context) this.target;
        LazyPrefs prefs = NotificationHandler.lazyPrefs;
        // Every field but the message uid is a fixed sample: an addedPost group with actor and
        // magazine, an alert line and its usage event type.
        NotificationMessage notificationMessage = new NotificationMessage();
        NotificationMessage.Group.Actor actor = new NotificationMessage.Group.Actor();
        actor.uid = 0L;
        actor.name = "Somebody";
        actor.image = "https://cdn.example/uploads/avatar/sample.jpeg";
        NotificationMessage.Group.Magazine magazine = new NotificationMessage.Group.Magazine();
        magazine.magazineId = "fakeMagazineId:m:0";
        magazine.magazineText = "Some Magazine";
        NotificationMessage.Group group = new NotificationMessage.Group();
        group.type = "addedPost";
        group.actor = actor;
        group.magazine = magazine;
        notificationMessage.group = group;
        notificationMessage.alert = "Somebody flipped a story into Some Magazine: Story Title";
        notificationMessage.usage_event_type = "fl.soc.addedpost";
        notificationMessage.uid = FlipboardManager.instance.getCurrentUser().uid;
        NotificationHandler.handleMessage(context, notificationMessage);
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    @Override
    public final double apply(double x) {
        CurveParameters params = (CurveParameters) this.target;
        double scale = params.scale;
        double offset = params.offset;
        double linearScale = params.linearScale;
        double threshold = params.threshold;
        double curveOffset = params.curveOffset;
        double linearOffset = params.linearOffset;
        double exponent = params.exponent;
        // Piecewise curve: at or above threshold it is curveOffset + (x*scale + offset)^exponent,
        // below it linear. Example: scale 1, offset 0, exponent 2, curveOffset 0 at x 3 gives 9.
        if (x >= threshold) {
            // Math.pow gives NaN when x*scale + offset is negative and exponent is not a whole
            // number.
            return curveOffset + Math.pow((x * scale) + offset, exponent);
        }

        // Below threshold the result is linearScale*x + linearOffset; with linearScale 2 and
        // linearOffset 1, x 0.5 gives 2.
        return linearScale * x + linearOffset;
    }

    @Override
    public final void invoke(Object listener) {
        // listener must be a PlayerEvents.Listener; it gets controller.a_4.g as read at the moment
        // of the call.
        androidx.media3.session.n.c controller = (androidx.media3.session.n.c) this.target;
        ((PlayerEvents.Listener) listener).onChanged(controller.a_4.g);
    }
}
