/*
 * Base activity that registers a context-available listener when it is constructed. Its inject
 * method performs dependency injection into this activity as a ComposeBridgeActivity, at most once
 * per instance.
 */
package unnamed;

import com.flipboard.composeBridge.ComposeBridgeActivity;

import flipboard.activities.FlipboardActivity;

public abstract class ComposeBridgeBaseActivity extends FlipboardActivity {
    public boolean injected = false;

    public ComposeBridgeBaseActivity() {
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    public final void inject() {
        // The flag is set before the injector runs, so repeated calls do nothing. The cast
        // requires the instance to be a ComposeBridgeActivity.
        if (!this.injected) {
            this.injected = true;
            ((ComposeBridgeActivityInjector) ScreenComponent.INSTANCE).injectComposeBridgeActivity((ComposeBridgeActivity) this);
        }
    }
}
