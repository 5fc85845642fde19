/*
 * ViewGroup whose drawing, touch and hover handling all depend on one visible flag. While the flag
 * is false, nothing is drawn, events are refused and the view reports itself as not opaque. Each
 * child is measured with the group's own specs and laid out to fill the whole group. Changes to
 * the flag are accepted only on the main thread, and a change calls invalidate so the next draw
 * reflects it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// Draws and takes input only while visible.
public final class VisibilityToggleViewGroup extends ViewGroup implements AdLifecycle {
    public boolean visible;

    @Override
    public final boolean dispatchHoverEvent(MotionEvent motionEvent) {
        // Short-circuits on the flag, so while hidden the call returns false and children never
        // see the hover event.
        return this.visible && super.dispatchHoverEvent(motionEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return this.visible && super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.visible) {
            super.draw(canvas);
        }
    }

    public android.view.View getChild() {
        throw null;
    }

    @Override
    public float getZ() {
        if (this.visible) {
            // While visible, the elevation reads as a fixed 1.0; otherwise the normal value is
            // used.
            return 1.0f;
        }
        return super.getZ();
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] iArr, Rect rect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.invalidateChildInParent(iArr, rect);
        }
        System.currentTimeMillis();
        rect.width();
        rect.height();
        ViewParent parent = getParent();
        return super.invalidateChildInParent(iArr, rect);
    }

    @Override
    public final boolean isOpaque() {
        // Reports itself opaque only while visible, which tells the framework that nothing behind
        // it needs drawing.
        return this.visible;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        return this.visible && super.onHoverEvent(motionEvent);
    }

    @Override
    public final void onDescendantInvalidated(android.view.View view, android.view.View view2) {
        super.onDescendantInvalidated(view, view2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            System.currentTimeMillis();
            ViewParent parent = getParent();
        }
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Children get the group's full size relative to its own origin. For example, bounds (10,
        // 20, 110, 220) lay each child out at (0, 0, 100, 200).
        int i5 = i3 - i;
        int i6 = i4 - i2;
        for (int i7 = 0; i7 < getChildCount(); i7++) {
            getChildAt(i7).layout(0, 0, i5, i6);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        for (int i3 = 0; i3 < getChildCount(); i3++) {
            // Children are measured with the same specs the group received, before the group sets
            // its own size.
            getChildAt(i3).measure(i, i2);
        }
        super.onMeasure(i, i2);
    }

    @Override
    public final boolean onVisibilityChanged(boolean z) {
        return z;
    }

    public void setVisible(boolean z) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (z) {
                throw null;
            }
            // The flag is stored and the view invalidated only on a real change, so repeating the
            // current value does nothing.
            if (this.visible != z) {
                this.visible = z;
                invalidate();
            }
            return;
        }
        // Calls from any other thread report a failure and leave the flag unchanged.
        BundleUtils.fail("Wrong thread, setVisible must be called on the UI thread");
    }

    protected VisibilityToggleViewGroup() {
        super(null);
    }
}
