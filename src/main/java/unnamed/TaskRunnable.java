/*
 * Runs one of two deferred tasks, selected by kind. Kind 0 ends a view transition on a parent and
 * then notifies the listener's owner. Any other kind starts a subscription product query that
 * reports to a callback and context, and it is skipped when the crash shield has flagged the query
 * class.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public TaskRunnable(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ViewGroup parent = (ViewGroup) target;
                View v = (View) firstArg;
                androidx.fragment.app.c.a listener = (androidx.fragment.app.c.a) secondArg;
                // Throws early if the parent is null, before the transition is ended.
                parent.getClass();
                parent.endViewTransition(v);
                // Notification happens only after the view's transition has ended, and the
                // listener passes itself to its owner.
                listener.c_3.a_4.c(listener);
                break;
            }
            default: {
                LoadState loadState = (LoadState) target;
                PurchaseTypes.Callback flagState = (PurchaseTypes.Callback) firstArg;
                Context context = (Context) secondArg;
                // When the crash shield has marked the query class as crashing, the whole query is
                // skipped.
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(PurchaseQuery.class)) {
                    try {
                        ((ProductQueryClient) loadState.client).query(PurchaseTypes.ProductType.SUBS, new QueryCallback(2, flagState, context));
                    } catch (Throwable th) {
                        // Any throwable from the query is handed to the crash shield instead of
                        // propagating out of run.
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, PurchaseQuery.class);
                    }
                }
            }
        }
    }
}
