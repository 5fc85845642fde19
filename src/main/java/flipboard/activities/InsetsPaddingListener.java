package flipboard.activities;

import android.view.View;

import unnamed.InsetValues;
import unnamed.InsetsApplyListener;
import unnamed.WindowInsetsWrapper;

/**
 * Pads the view by the insets for type mask 655 and returns the insets unconsumed, so children
 * still receive them.
 */
public final class InsetsPaddingListener implements InsetsApplyListener {

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        InsetValues onApplyWindowInsets = insets.impl.getInsets(655);
        view.setPadding(onApplyWindowInsets.left, onApplyWindowInsets.top, onApplyWindowInsets.right, onApplyWindowInsets.bottom);

        return insets;
    }
}
