/*
 * The class has two uses: invoke casts the target to a media session and passes its state to a
 * player listener, while run casts the target to an update host, clears its pending update and
 * refreshes it.
 */
package unnamed;

public final class DeferredCallbackTask implements androidx.media3.common.util.ListenerSet.Event, SessionCallback {
    public final Object target;

    public DeferredCallbackTask(Object target) {
        this.target = target;
    }

    @Override
    public void invoke(Object obj) {
        androidx.media3.session.e0 e = (androidx.media3.session.e0) target;
        ((PlayerApi.Listener) obj).onStateChanged(e.E);
    }

    @Override
    public void run() {
        PendingUpdateHost host = (PendingUpdateHost) target;
        host.updatePending = false;
        host.scheduler.cancel();
        host.pendingUpdate = null;
        host.refresh();
    }
}
