/*
 * Runs the target's onClick, fetched anew on every click rather than once at construction.
 */
package unnamed;

import android.view.View;

public final class UnguardedClickForwarder implements View.OnClickListener {
    public UnguardedClickForwarder(ClickTarget target) {
        this.target = target;
    }

    public final ClickTarget target;

    @Override
    public final void onClick(View view) {
        // Every click goes to target, whichever view fired it.
        target.getOnClick().invoke();
    }
}
