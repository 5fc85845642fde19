/*
 * Adapts the StateListener callback to the static EventController.dispatch. It passes the stored
 * target and controller along with each owner and event it receives.
 */
package unnamed;

public final class ForwardingListener implements StateListener {
    public final EventTarget target;
    public final EventController controller;

    public ForwardingListener(EventController eventController, EventTarget eventTarget) {
        this.target = eventTarget;
        this.controller = eventController;
    }

    @Override
    public final void onEvent(StateOwner stateOwner, StateHost.Event event) {
        // Dispatch takes the target first and the controller second, the reverse of the
        // constructor's order.
        EventController.dispatch(this.target, this.controller, stateOwner, event);
    }
}
