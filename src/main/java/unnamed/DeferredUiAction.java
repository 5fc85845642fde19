/*
 * Runnable whose kind picks the work. Kind 0 hands a call to the target's M method to
 * Util.postOrRun, with a handler taken from the target. Any other kind shows the soft keyboard for
 * a view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DeferredUiAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredUiAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                androidx.media3.session.x xVar = (androidx.media3.session.x) obj;
                // postOrRun runs the call at once when already on that handler's thread and posts
                // it otherwise.
                androidx.media3.common.util.Util.postOrRun(xVar.g.l_3, () -> xVar.M());
                return;
            default:
                View view = (View) obj;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
        }
    }
}
