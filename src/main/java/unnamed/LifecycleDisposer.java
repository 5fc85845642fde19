/*
 * Lifecycle observer that removes its registered callback from the owning registry when ON_DESTROY
 * arrives. All other events are ignored, and the observer does not remove itself from the
 * lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDisposer implements StateListener {
    public final RegisteredCallback listener;
    public final CallbackRegistry owner;

    public LifecycleDisposer(CallbackRegistry callbackRegistry, RegisteredCallback registeredCallback) {
        this.owner = callbackRegistry;
        this.listener = registeredCallback;
    }

    // Drops the callback once the lifecycle is destroyed.
    @Override // unnamed.StateListener
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        CallbackRegistry callbackRegistry = this.owner;
        if (event == Lifecycle.Event.ON_DESTROY) {
            callbackRegistry.remove(this.listener);
        }
    }
}
