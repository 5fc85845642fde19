/*
 * Refreshes an owner's state on every focus change by recomputing and reapplying it, whichever
 * view changed and whether focus was gained or lost.
 */
package unnamed;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final FocusTarget owner;

    public FocusChangeListener(FocusTarget owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.owner.applyState(this.owner.computeState());
    }
}
