/*
 * Window-insets listener that offsets a target view by the system insets it receives. It adds the
 * stored base left, top and right padding to the matching inset edges and keeps the bottom
 * padding. When a non-negative height is stored, it also stretches the view's layout height by the
 * top inset. Because it always starts from the stored base values, repeated inset dispatches do
 * not accumulate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetPaddingListener implements OnApplyWindowInsetsListener {
    public final int heightPx;
    public final View targetView;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;

    public InsetPaddingListener(View targetView, int heightPx, int paddingLeft, int paddingTop, int paddingRight) {
        this.heightPx = heightPx;
        this.targetView = targetView;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets systemInsets = windowInsets.getInsets(519);
        View v = this.targetView;
        int height = this.heightPx;
        // A negative heightPx means the layout height is left untouched.
        if (height >= 0) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

            // For example, a height of 56 with a top inset of 24 becomes 80.
            layoutParams.height = height + systemInsets.top;
            v.setLayoutParams(v.getLayoutParams());
        }
        v.setPadding(this.paddingLeft + systemInsets.left, this.paddingTop + systemInsets.top, this.paddingRight + systemInsets.right, v.getPaddingBottom());
        // The insets are returned unchanged, so dispatch continues with the same values.
        return windowInsets;
    }
}
