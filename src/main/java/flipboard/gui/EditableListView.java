/*
 * Extends ListView with a drag gesture for edit mode. A touch that starts in the rightmost tenth
 * of an editable row captures that row's drawing cache into a translucent ImageView added to the
 * window manager, which then follows the finger within the list's bounds. When the finger is held
 * past the top or bottom limit, a timer task scrolls the list every 20 ms until the finger moves
 * back. Lifting or cancelling ends the drag and removes the floating image, and setEditing resets
 * all drag state; outside an active drag, touches go to the normal ListView handling.
 */
package flipboard.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import flipboard.model.ContentDrawerListItem;
import flipboard.service.FlipboardManager;

import java.util.TimerTask;

public class EditableListView extends ListView {

    public final int dragGravity;

    /**
     * Distance from the touched row's top to the finger, so the floating image keeps the same grab
     * point.
     */
    public int touchOffsetY;
    /**
     * Gap between screen and view coordinates, added so window-manager positions match where the
     * list is on screen.
     */
    public int rawOffsetY;

    public int dragPosition;
    public View dragChild;
    public ImageView dragView;

    public boolean dragging;
    public TimerTask scrollTimer;
    public boolean editing;

    public EditableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The floating drag image sits at the top right.
        dragGravity = Gravity.TOP | Gravity.RIGHT;
        setVerticalFadingEdgeEnabled(false);
    }

    /**
     * The list's own bounds serve as the visible area: top 0 and bottom at the view height.
     */
    private int getVisibleBottom() {
        return getHeight();
    }

    private int getVisibleTop() {
        int t = 0;
        return t;
    }

    /**
     * True while the last adapter item is not yet visible, or is visible but sticks out below the
     * bottom edge.
     */
    public final boolean canScrollDown() {
        return getLastVisiblePosition() != getCount() - 1 ||
                getVisibleBottom() < getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom();
    }

    /**
     * True while the first item is not visible, or its top is still above the top edge.
     */
    public final boolean canScrollUp() {
        return getFirstVisiblePosition() != 0 || getVisibleTop() > getChildAt(0).getTop();
    }

    public final void updateDragViewY(int y) {
        if (dragView != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) dragView.getLayoutParams();
            // Example: touch y 130 on a row whose top is 100 gives touchOffsetY 30; raw y 330
            // gives rawOffsetY 200, so the image's y becomes 130 - 30 + 200 = 300, the row's top
            // on screen.
            params.y = y - touchOffsetY + rawOffsetY;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(dragView, params);
        }
    }

    /**
     * Takes the floating image out of the window and frees the captured row's drawing cache; both
     * are cleared so a second call does nothing.
     */
    public final void removeDragView() {
        if (dragView != null) {
            dragView.setVisibility(GONE);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragView);
            dragView.setImageDrawable(null);
            dragView = null;
        }

        if (dragChild != null) {
            dragChild.destroyDrawingCache();
            dragChild.setDrawingCacheEnabled(false);
            dragChild = null;
        }
    }

    public final void cancelScrollTimer() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    /**
     * Lowest top the drag image may reach: half its height above the list bottom, and no lower
     * than the last item's top once that item is visible. Example: height 800 and image 100 give
     * 750, which becomes 700 if the last item's top is 700.
     */
    public int getMaxTopY() {
        int bottom = getVisibleBottom() - (dragView.getHeight() / 2);
        if (getLastVisiblePosition() == getCount() - 1) {
            // don't let the drag view go below the last item's top
            bottom = Math.min(bottom, getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getTop());
        }
        return bottom;
    }

    public int getMinTopY() {
        // Mirrors getMaxTopY: half the image above the top edge, and no higher than the first
        // item's top when it is visible.
        int top = getVisibleTop() - (dragView.getHeight() / 2);
        if (getFirstVisiblePosition() == 0) {
            top = Math.max(top, getChildAt(0).getTop());
        }
        return top;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!editing) {
            return super.onTouchEvent(event);
        }

        final int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        // A drag can only start on a down event in the rightmost tenth of the width, for example x
        // above 900 on a 1000px list; once set, dragging stays on until the drag ends.
        if (action == MotionEvent.ACTION_DOWN && x > getWidth() * 0.90) {
            dragging = true;
        }

        if (!dragging) {
            return super.onTouchEvent(event);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelScrollTimer();
                dragPosition = pointToPosition(x, y);
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    break;
                }
                Object item = getAdapter().getItem(dragPosition);
                // Rows whose item is a ContentDrawerListItem that cannot be edited cancel the
                // drag; items of any other type may be dragged.
                if (item instanceof ContentDrawerListItem) {
                    if (!((ContentDrawerListItem) item).canEdit()) {
                        dragging = false;
                        break;
                    }
                }

                touchOffsetY = y - getChildAt(dragPosition - getFirstVisiblePosition()).getTop();
                rawOffsetY = (int) event.getRawY() - y;

                int position = dragPosition;
                // Any leftover floating image and cached row are cleared before a new capture.
                removeDragView();
                View child = getChildAt(position - getFirstVisiblePosition());
                dragChild = child;
                if (child != null) {
                    child.setDrawingCacheEnabled(true);
                    Bitmap bitmap = child.getDrawingCache();
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.gravity = dragGravity;
                    params.alpha = 0.5f;
                    params.x = 0;
                    params.y = y - touchOffsetY + rawOffsetY;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    // The floating image takes no focus or touches, so events keep reaching the
                    // list; it is laid out in screen coordinates without limits, so y is an
                    // absolute screen position.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    params.format = PixelFormat.TRANSLUCENT;
                    params.windowAnimations = 0;

                    Context context = getContext();
                    ImageView v = new ImageView(context);
                    v.setImageBitmap(bitmap);
                    (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)))
                            .addView(v, params);
                    dragView = v;
                }
                updateDragViewY(y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no floating image, for example after a down on no row, is ignored
                // but still consumed.
                if (dragView == null) break;
                int minTopY = getMinTopY();
                int maxTopY = getMaxTopY();
                // The finger is above the highest allowed spot, so the image is held at the limit
                // and, if the list can move, an up-scroll task starts at once and repeats every 20
                // ms; only one task runs at a time.
                if (minTopY + touchOffsetY > y) {
                    updateDragViewY(minTopY + touchOffsetY);
                    if (scrollTimer == null && canScrollUp()) {
                        scrollTimer = new ScrollUpTask(this);
                        FlipboardManager flipboardManager = FlipboardManager.instance;
                        flipboardManager.timer.schedule(scrollTimer, 0, 20);
                    }
                    break;
                }

                if (maxTopY + touchOffsetY < y) {
                    updateDragViewY(maxTopY + touchOffsetY);
                    if (scrollTimer == null && canScrollDown()) {
                        scrollTimer = new ScrollDownTask(this);
                        FlipboardManager flipboardManager = FlipboardManager.instance;
                        flipboardManager.timer.schedule(scrollTimer, 0, 20);
                    }
                    break;
                }
                // Back inside the limits: any auto-scroll stops and the image follows the finger
                // again.
                cancelScrollTimer();
                updateDragViewY(y);
                break;
            default:
                // up, cancel and any other action end the drag
                cancelScrollTimer();
                dragging = false;
                removeDragView();
                // Finds the row under the finger at the left edge; if there is none, a y above the
                // first visible row or below the last maps to that row.
                int mp = pointToPosition(0, y);
                if (mp == AdapterView.INVALID_POSITION && getChildCount() > 0) {
                    int top = Math.max(getVisibleTop(), getChildAt(0).getTop());
                    int bottom = Math.min(getVisibleBottom(), getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom());
                    if (y <= top) {
                        mp = getFirstVisiblePosition();
                    } else if (y >= bottom) {
                        mp = getLastVisiblePosition();
                    }
                }


                break;
        }
        return true;
    }

    public void setEditing(boolean editing) {
        // Only a real change resets state; the drag image, timer and offsets are cleared and the
        // rows redrawn.
        if (editing != this.editing) {
            this.editing = editing;

            removeDragView();
            cancelScrollTimer();
            dragView = null;
            dragging = false;
            dragPosition = 0;
            touchOffsetY = 0;
            rawOffsetY = 0;
            invalidateViews();
        }
    }

    public void setDragListener(DragListener listener) {
    }

    public interface DragListener {
    }
}
