/*
 * Two-purpose Runnable whose kind is fixed by the constructor used. Kind 0 delivers a retrieved
 * Typeface to a font callback adapter, and kind 1 settles a ConstraintTrackingWorker's future d.
 * target and payload swap roles between the two kinds.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class DispatchRunnable7 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable7(FontRequestHelper.CallbackAdapter adapter, Typeface typeface) {
        this.kind = 0;
        this.payload = adapter;
        this.target = typeface;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FontResources.FontCallback callback = ((FontRequestHelper.CallbackAdapter) this.payload).callback;
                // The adapter's callback may be null, in which case the typeface is dropped.
                if (callback != null) {
                    callback.onFontRetrieved((Typeface) this.target);
                }
                break;
            default:
                // The worker's b field is held as the lock, so reading c and writing d happen as
                // one step. When c is true, d is set to a newly built result; otherwise d follows
                // the inner future.
                synchronized (((ConstraintTrackingWorker) this.target).b) {
                    if (((ConstraintTrackingWorker) this.target).c) {
                        ((ConstraintTrackingWorker) this.target).d.set(new ListenableWorker.a.b());
                    } else {
                        ((ConstraintTrackingWorker) this.target).d.setFuture((FutureResult) this.payload);
                    }
                }
                break;
        }
    }

    public DispatchRunnable7(ConstraintTrackingWorker worker, FutureResult innerFuture) {
        this.kind = 1;
        this.target = worker;
        this.payload = innerFuture;
    }
}
