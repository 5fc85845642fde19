/*
 * Feeds finished taps to a DoubleTapTarget. It never consumes the touch event, because onTouch
 * always returns false.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class DoubleTapTouchListener
implements View.OnTouchListener {
    public final DoubleTapTarget target;

    public DoubleTapTouchListener(DoubleTapTarget doubleTapTarget) {
        this.target = doubleTapTarget;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only finished taps count.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            long l = SystemClock.uptimeMillis();
            DoubleTapTarget target = this.target;
            long l2 = l - target.lastTapTime;
            // A gap over 300 ms, or a negative one, clears armed before onTap runs. So onTap sees
            // armed true only when the previous tap came 0 to 300 ms earlier, as with taps at 1000
            // and 1250 ms.
            if (l2 < 0L || l2 > 300L) {
                target.armed = false;
            }
            target.onTap();
            target.armed = true;
            target.lastTapTime = SystemClock.uptimeMillis();
        }
        return false;
    }
}
