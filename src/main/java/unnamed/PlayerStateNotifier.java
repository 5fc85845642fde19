/*
 * Listener-set event that calls onStateChanged on each listener it receives, passing the stored
 * Integer and the controller's v field.
 */
package unnamed;

public final class PlayerStateNotifier implements androidx.media3.common.util.ListenerSet.Event {
    public final androidx.media3.session.e0 controller;
    public final Integer value;

    public PlayerStateNotifier(androidx.media3.session.e0 controller, Integer value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerApi.Listener) obj).onStateChanged(this.value, this.controller.v);
    }
}
