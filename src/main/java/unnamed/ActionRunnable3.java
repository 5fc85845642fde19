/*
 * Runnable that picks its action by kind. Kind 0 runs ActivityHandler.i on the target. Any other
 * kind tells a LoadingPeriod's callback that the period is ready to continue.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;

public final class ActionRunnable3 implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActivityHandler.i((ActivityHandler)this.target);
                break;
            }
            default: {
                LoadingPeriod period = (LoadingPeriod)this.target;
                // A released period is skipped, so its callback hears nothing. On a live period,
                // getClass throws NullPointerException at once if the callback is null.
                if (!period.released) {
                    LoadingSource.Callback callback = period.callback;
                    callback.getClass();
                    callback.onReadyToContinue(period);
                }
                break;
            }
        }
    }
}
