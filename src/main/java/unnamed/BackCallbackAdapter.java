package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Forwards system back invocations to the callback; a null callback makes back a no-op.
 */
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final Fn0 callback;

    public BackCallbackAdapter(Fn0 function0) {
        this.callback = function0;
    }

    public final void onBackInvoked() {
        Fn0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
