/*
 * Lets a CoordinatorLayout child be dragged and flung vertically by changing its top offset.
 * onInterceptTouchEvent decides on ACTION_DOWN whether a drag starts and takes the gesture once
 * movement passes touch slop; onTouchEvent then moves the child on ACTION_MOVE and, on ACTION_UP,
 * starts an OverScroller fling that FlingRunnable advances once per animation frame. The fields
 * hold gesture state shared by both paths: active pointer, last y, velocity tracker, scroller and
 * pending fling. Subclasses opt in through canDragView and set limits through the scroll offset
 * methods.
 */
package unnamed;

import androidx.core.math.MathUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class FlingScrollBehavior<V extends View> extends ViewOffsetBehavior<V> {
    /**
     * -1 means no pointer is tracked; reset on down, up and cancel.
     */
    public int activePointerId = -1;
    public FlingRunnable flingRunnable;
    public boolean isDragging;
    public int lastMotionY;
    public OverScroller scroller;
    /**
     * -1 until the first intercept call, which reads it from ViewConfiguration.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public final class FlingRunnable implements Runnable {
        public final V view;
        public final CoordinatorLayout layout;

        public FlingRunnable(CoordinatorLayout coordinatorLayout, V view) {
            this.layout = coordinatorLayout;
            this.view = view;
        }

        @Override
        public final void run() {
            // Each frame applies the scroller's current y and reposts itself until the scroller
            // finishes, then calls onFlingEnd.
            V view = this.view;
            if (view != null) {
                FlingScrollBehavior<V> behavior = FlingScrollBehavior.this;
                if (behavior.scroller != null) {
                    if (behavior.scroller.computeScrollOffset()) {
                        behavior.setChildTopOffset(this.layout, view, behavior.scroller.getCurrY());
                        view.postOnAnimation(this);
                    } else {
                        behavior.onFlingEnd(this.layout, view);
                    }
                }
            }
        }
    }

    public FlingScrollBehavior() {
    }

    public FlingScrollBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Default refuses drags, so no gesture starts unless a subclass overrides this.
     */
    public boolean canDragView(V view) {
        return false;
    }

    public int getMaxScrollOffset(V view) {
        return view.getHeight();
    }

    public int getMinScrollOffset(V view) {
        return -view.getHeight();
    }

    public void onFlingEnd(CoordinatorLayout coordinatorLayout, V view) {
    }

    /**
     * Bounds are the full int range, so the offset is applied without clamping.
     */
    public final void setChildTopOffset(CoordinatorLayout coordinatorLayout, View view, int i) {
        scrollChildBy(coordinatorLayout, (V) view, i, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Returns 0 without moving when min is 0, when the current offset lies outside min..max, or
     * when the clamped target equals it; otherwise applies the clamped offset and returns old
     * minus new. Example: offset -10, target -30, min -100, max 0 sets -30 and returns 20.
     */
    public int scrollChildBy(CoordinatorLayout coordinatorLayout, V view, int newOffset, int min, int max) {
        int viewOffset = getViewOffset();
        if (min == 0 || viewOffset < min || viewOffset > max) {
            return 0;
        }
        int clamp = MathUtils.clamp(newOffset, min, max);
        if (viewOffset == clamp) {
            return 0;
        }
        // Until the offset helper exists, the value waits in pendingOffset.
        OffsetTracker helper = this.offsetHelper;
        if (helper != null) {
            if (helper.offsetTop != clamp) {
                helper.offsetTop = clamp;
                helper.applyOffsets();
            }
        } else {
            this.pendingOffset = clamp;
        }
        return viewOffset - clamp;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V view, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Once a drag has started, a move farther than touch slop from the last y takes the
        // gesture from child views.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE && this.isDragging) {
            if (this.activePointerId == -1) {
                return false;
            }
            int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex);
            if (Math.abs(y - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = y;
                return true;
            }
        }
        // A new gesture resets tracking; dragging starts only if the subclass allows it and the
        // touch lands inside the child.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.activePointerId = -1;
            int x = (int) motionEvent.getX();
            int downY = (int) motionEvent.getY();
            this.isDragging = canDragView(view) && coordinatorLayout.isPointInChildBounds(view, x, downY);
            if (this.isDragging) {
                this.lastMotionY = downY;
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                // Touching down during a fling stops it and intercepts at once, so the finger
                // takes over.
                if (this.scroller != null && !this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        boolean flung = false;
        switch (actionMasked) {
            case MotionEvent.ACTION_UP:
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(motionEvent);
                    // Velocity is in pixels per second for the active pointer.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    // The fling may travel from 0 down to minus the max offset; with the default
                    // that is 0 to -height.
                    int maxScrollOffset = -getMaxScrollOffset(view);
                    // Any earlier fling runnable is removed so only one updates the child.
                    if (this.flingRunnable != null) {
                        view.removeCallbacks(this.flingRunnable);
                        this.flingRunnable = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(view.getContext());
                    }
                    this.scroller.fling(0, getViewOffset(), 0, Math.round(yVelocity), 0, 0, maxScrollOffset, 0);
                    // If the fling has nothing left to animate, onFlingEnd runs now instead of
                    // through the runnable.
                    if (this.scroller.computeScrollOffset()) {
                        FlingRunnable runnable = new FlingRunnable(coordinatorLayout, view);
                        this.flingRunnable = runnable;
                        view.postOnAnimation(runnable);
                    } else {
                        onFlingEnd(coordinatorLayout, view);
                    }
                    flung = true;
                }
                // an up event ends the drag like a cancel does
            case MotionEvent.ACTION_CANCEL:
                this.isDragging = false;
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex != -1) {
                    int y = (int) motionEvent.getY(findPointerIndex);
                    // A finger moving up gives a positive dy, which lowers the offset; movement is
                    // bounded between getMinScrollOffset and 0.
                    int dy = this.lastMotionY - y;
                    this.lastMotionY = y;
                    int minScrollOffset = getMinScrollOffset(view);
                    scrollChildBy(coordinatorLayout, view, getTopAndBottomOffset() - dy, minScrollOffset, 0);
                    break;
                }
                return false;
            default:
                if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    // When a pointer lifts, tracking moves to index 1 if index 0 lifted, else to
                    // index 0, and its y is rounded so the next move does not jump.
                    int newIndex = motionEvent.getActionIndex() == 0 ? 1 : 0;
                    this.activePointerId = motionEvent.getPointerId(newIndex);
                    this.lastMotionY = (int) (motionEvent.getY(newIndex) + 0.5f);
                    break;
                }
                break;
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
        }
        // Consumes the event while dragging, and also for the up event that started a fling.
        if (this.isDragging || flung) {
            return true;
        }
        return false;
    }
}
