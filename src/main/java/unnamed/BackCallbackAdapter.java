/*
 * Adapts a Kotlin no-argument function to the platform back callback, running it on each back
 * invocation and doing nothing when it is null.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import kotlin.jvm.functions.Function0;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final Function0 callback;

    public BackCallbackAdapter(Function0 function0) {
        this.callback = function0;
    }

    public final void onBackInvoked() {
        Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
