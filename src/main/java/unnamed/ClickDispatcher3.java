/*
 * Routes a click to one of two actions, chosen by the type code given at construction.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher3(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        Object object = this.target;
        // Type 0 drops out of the switch to call perform; every other type finishes the
        // SearchScreen's activity.
        switch (n) {
            default: {
                ((SearchScreen)object).getActivity().finish();
                return;
            }
            case 0: 
        }
        ((ActionTarget)object).perform();
    }
}
