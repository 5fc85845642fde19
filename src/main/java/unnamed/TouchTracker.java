/*
 * Per-gesture record started from a DOWN event: its time, last raw position, summed movement and
 * flags.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;

/**
 * Follows one touch gesture from its DOWN event, for the swipe-to-go-back detection of
 * FlipboardActivity.
 */
public final class TouchTracker {
    /**
     * System display density, so the limits below are in pixels: at density 2, the vertical limit
     * is 100px and the minimum horizontal move is 50px.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    public static final float VERTICAL_LIMIT = 50 * DENSITY;
    public static final float MIN_DX = 25 * DENSITY;
    /**
     * Multiplying a pixel velocity by this gives dp per unit time: 200 px/s at density 2 becomes
     * 100.
     */
    public static final float VELOCITY_SCALE = 1 / DENSITY;

    public final long downTime;
    public final boolean swipeEnabled;
    public boolean flingEnabled;
    public float lastRawX;
    public float lastRawY;
    public float totalDx;
    public float totalDy;
    public boolean gestureLocked;
    public boolean backTriggered;

    public TouchTracker(MotionEvent down, boolean swipeEnabled, boolean flingEnabled) {
        this.downTime = down.getEventTime();
        this.lastRawX = down.getRawX();
        this.lastRawY = down.getRawY();
        this.swipeEnabled = swipeEnabled;
        this.flingEnabled = flingEnabled;
    }
}
