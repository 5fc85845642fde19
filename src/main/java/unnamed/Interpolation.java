/*
 * Shared interpolator instances and plain linear interpolation helpers for animated values.
 */
package unnamed;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolation {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInInterpolator emphasizedInterpolator = new FastOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator emphasizedDecelerate = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator standardDecelerate = new LinearOutSlowInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Returns f when f3 is 0 and f2 when f3 is 1; for example, lerp(10, 20, 0.25) gives 10 × 0.25
     * + 10 = 12.5. f3 is not clamped, so values outside 0..1 extrapolate.
     */
    public static float lerp(float f, float f2, float f3) {
        return (f2 - f) * f3 + f;
    }

    /**
     * Maps f5 from the range f3..f4 onto f..f2 and clamps at both ends. For example,
     * clampedLerp(0, 100, 10, 20, 15) gives lerp(0, 100, 0.5) = 50. If f3 equals f4, one of the
     * early returns always fires, so the division never runs with a zero range.
     */
    public static float clampedLerp(float f, float f2, float f3, float f4, float f5) {
        if (f5 <= f3) {
            return f;
        }
        if (f5 >= f4) {
            return f2;
        }
        return lerp(f, f2, (f5 - f3) / (f4 - f3));
    }

    /**
     * The fraction comes first; lerpInt(0.5f, 10, 20) gives round(0.5 × 10) + 10 = 15.
     */
    public static int lerpInt(float f, int i, int i2) {
        return Math.round(f * ((float) (i2 - i))) + i;
    }
}
