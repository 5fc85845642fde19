/*
 * Base class for view motion helpers. It holds the target view and the last back-gesture event. It
 * also reads three durations from the view's theme, using 300, 150 and 100 ms when the theme
 * defines none, and keeps a shared path interpolator.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import com.google.android.material.motion.MotionUtils;

import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.google.android.material.R;

public abstract class MotionHelper<V extends View> {
    public BackEventCompat gestureEvent;
    public final V view;
    public final int durationMedium2;
    public final int durationShort3;
    public final int durationShort2;
    public final PathInterpolator interpolator = new PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f);
    public MotionHelper(V view) {
        this.view = view;
        // Durations are read once here, so theme changes made later are not picked up; the view
        // must be non-null because its context is read.
        Context context = view.getContext();
        this.durationMedium2 = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        this.durationShort3 = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        this.durationShort2 = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }
}
