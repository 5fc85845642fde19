/*
 * A ProgressBar whose progress can be set as a fraction and which answers AdLifecycle visibility
 * calls by passing the flag back. The nested drawable paints a full circle as a track and a pie
 * wedge of progress over it.
 */
package flipboard.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.AdLifecycle;

public class FLBusyView extends ProgressBar implements AdLifecycle {
    public FLBusyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FLBusyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onVisibilityChanged(boolean visible) {
        return visible;
    }

    /**
     * Example: 0.5 with a max of 100 gives 50; setProgress and invalidate run only when the
     * rounded-down value differs from the current one.
     */
    public void setProgressPercent(float progress) {
        int max = getMax();
        int newProgress = (int) (progress * max);
        if (newProgress != getProgress()) {
            setProgress(newProgress);
            invalidate();
        }
    }

    public static final class ProgressDrawable extends ShapeDrawable {

        public Paint trackPaint;
        public Paint progressPaint;
        public RectF arcBounds;
        /**
         * Share of the circle drawn even at zero level; the rest of the sweep grows with the
         * level.
         */
        public float progressFraction;

        /**
         * The paints and arcBounds must be set before drawing. The circle is centred in the clip
         * bounds with a diameter 4px smaller than the shorter side. The wedge starts at the top
         * (-90 degrees) and sweeps clockwise; example: progressFraction 0.25 at level 5000 gives
         * 360 * (0.25 + 0.75 * 0.5) = 225 degrees.
         */
        @Override
        public final void draw(Canvas canvas) {
            Rect bounds = canvas.getClipBounds();
            float diameter = Math.min(bounds.width(), bounds.height()) - 4;
            float radius = diameter / 2;


            RectF arcBounds = this.arcBounds;
            arcBounds.top = bounds.height() / 2.0f - radius;
            arcBounds.left = bounds.width() / 2.0f - radius;
            arcBounds.bottom = arcBounds.top + diameter;
            arcBounds.right = arcBounds.left + diameter;

            canvas.drawOval(arcBounds, trackPaint);

            float startAngle = -90;
            float progress = getLevel() / (float) 10000;
            float sweepAngle = 360 * (progressFraction + (1 - progressFraction) * progress);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, progressPaint);
        }
    }
}
