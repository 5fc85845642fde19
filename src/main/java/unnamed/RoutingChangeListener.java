/*
 * Passes audio routing changes to a background executor as a RoutingUpdateTask, but only while the
 * callback still has a listener; otherwise the change is dropped.
 */
package unnamed;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioRoutingTracker.RoutingCallback owner;

    public RoutingChangeListener(AudioRoutingTracker.RoutingCallback routingCallback) {
        this.owner = routingCallback;
    }

    @Override // android.media.AudioRouting.OnRoutingChangedListener
    public final void onRoutingChanged(AudioRouting audioRouting) {
        AudioRoutingTracker.RoutingCallback routingCallback = this.owner;
        if (routingCallback.listener == null) {
            return;
        }
        // The update runs off the calling thread, and the AudioRouting object is passed along as
        // received.
        BackgroundExecutors.get().execute(new RoutingUpdateTask(routingCallback, audioRouting));
    }
}
