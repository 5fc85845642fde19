/*
 * Pads the view it is attached to by the insets of the types selected with mask 655 on each insets
 * pass, replacing any earlier padding, and returns the insets unchanged.
 */
package flipboard.activities;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets onApplyWindowInsets = insets.getInsets(655);
        view.setPadding(onApplyWindowInsets.left, onApplyWindowInsets.top, onApplyWindowInsets.right, onApplyWindowInsets.bottom);

        return insets;
    }
}
