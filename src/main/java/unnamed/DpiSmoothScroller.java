/*
 * Smooth scroller that takes 100 divided by screen dpi milliseconds per pixel: at 400 dpi that is
 * 0.25 ms, so 1000 pixels take about 250 ms.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DpiSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100.0f / displayMetrics.densityDpi;
    }

    public DpiSmoothScroller(Context context) {
        super(context);
    }
}
