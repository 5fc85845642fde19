/*
 * Callers record layoutTop and layoutLeft after layout and set the wanted offsets; applyOffsets
 * moves the view by the difference.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Moves a view by a top/left offset from the position it was last laid out at. */
public final class OffsetTracker {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public OffsetTracker(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // With layoutTop 100, offsetTop 20 and the view now at top 105, it moves by 20 - (105 -
        // 100) = 15, to 120.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }
}
