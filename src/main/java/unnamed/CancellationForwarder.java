/*
 * Links an Android CancellationSignal to the held scope: when the signal fires, the scope is
 * cancelled with a null cause.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancellationForwarder implements CancellationSignal.OnCancelListener {
    public final ExceptionHandlingScope continuation;

    public CancellationForwarder(ExceptionHandlingScope exceptionHandlingScope) {
        this.continuation = exceptionHandlingScope;
    }

    @Override
    public final void onCancel() {
        this.continuation.cancel(null);
    }
}
