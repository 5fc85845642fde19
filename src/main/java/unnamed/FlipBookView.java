/*
 * A flip view that reports six textures and returns null for its current, next and previous views
 * and for its flippable list. On attach it creates a DrawSyncListener, keeps it in a field and
 * registers it with the view tree observer.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class FlipBookView extends FlipViewBase {
    /**
     * Set on each attach; the new instance replaces any earlier one held here.
     */
    public DrawSyncListener preDrawListener;

    @Override
    public final int getChildDrawingOrder(int childCount, int drawingPosition) {
        throw null;
    }

    @Override
    public VisibilityToggleViewGroup getCurrentView() {
        return null;
    }

    /**
     * Fixed at six whatever the page count.
     */
    @Override
    public int getDesiredNumberOfTextures() {
        return 6;
    }

    public List<VisibilityToggleViewGroup> getFlippableViews() {
        return null;
    }

    @Override
    public VisibilityToggleViewGroup getNextView() {
        return null;
    }

    @Override
    public int getNumberOfPages() {
        throw null;
    }

    @Override
    public VisibilityToggleViewGroup getPreviousView() {
        return null;
    }

    @Override
    public final void onAttachedToWindow() {
        // super runs first so the view is attached before the listener goes onto its view tree
        // observer.
        super.onAttachedToWindow();
        if (System.currentTimeMillis() >= 350L) {
            PoolUtils.execute(new ThrowingTask());
        }

        this.preDrawListener = new DrawSyncListener();
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        throw null;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        System.currentTimeMillis();
        super.onLayout(changed, l, t, r, b);
        throw null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.currentTimeMillis();
        // The measured size comes straight from the size part of both specs, and their modes are
        // ignored.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        throw null;
    }

    public synchronized void setCurrentViewIndex(int index) {
        // The method is synchronized on the instance, and it marks the "setCurrentViewIndex" label
        // through PoolUtils on entry.
        PoolUtils.mark("setCurrentViewIndex");
        throw null;
    }
}
