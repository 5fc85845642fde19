/*
 * A signal listener that ignores the signal's contents and asks its controller to update on every
 * signal.
 */
package unnamed;

public final class ControllerDelegate implements SignalListener {
    public final Controller controller;

    public ControllerDelegate(Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onSignal(Signal signal) {
        this.controller.update();
    }
}
