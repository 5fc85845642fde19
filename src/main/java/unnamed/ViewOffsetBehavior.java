/*
 * CoordinatorLayout behavior that lays out its child normally and then reapplies a tracked top
 * offset. On each layout the tracker records the view's new top and left, reapplies the offsets,
 * and consumes pendingOffset when it is nonzero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public OffsetTracker offsetHelper;
    public int pendingOffset;

    public ViewOffsetBehavior() {
        this.pendingOffset = 0;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V v, int i) {
        layoutChild(coordinatorLayout, v, i);
        if (this.offsetHelper == null) {
            // The tracker is created on the first layout and reused afterwards.
            this.offsetHelper = new OffsetTracker(v);
        }
        OffsetTracker offsetTracker = this.offsetHelper;
        View view = offsetTracker.view;
        // The layout position is recorded after the parent lays out the child, so offsets are
        // applied relative to that position.
        offsetTracker.layoutTop = view.getTop();
        offsetTracker.layoutLeft = view.getLeft();
        this.offsetHelper.applyOffsets();
        // An offset set before the first layout is applied now.
        int i2 = this.pendingOffset;
        if (i2 != 0) {
            OffsetTracker offsetTracker2 = this.offsetHelper;
            if (offsetTracker2.offsetTop != i2) {
                offsetTracker2.offsetTop = i2;
                offsetTracker2.applyOffsets();
            }
            // pendingOffset is cleared after use, so it affects only one layout.
            this.pendingOffset = 0;
            return true;
        }
        return true;
    }

    public final int getViewOffset() {
        OffsetTracker offsetTracker = this.offsetHelper;
        if (offsetTracker != null) {
            return offsetTracker.offsetTop;
        }
        // Before the first layout there is no tracker, so the offset reads as 0.
        return 0;
    }

    public int getTopAndBottomOffset() {
        return getViewOffset();
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, V v, int i) {
        coordinatorLayout.onLayoutChild(v, i);
    }

    public ViewOffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pendingOffset = 0;
    }
}
