/*
 * Wraps a platform DisplayCutout so that comparing, hashing and printing all go through the
 * wrapped object. Two nested holders group direct calls to cutout methods by API level: the
 * bounding rects and the four safe insets are API 28 calls, and the waterfall insets are an API 30
 * call. Callers must check the device SDK before using them.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public final class DisplayCutoutCompat {
    /**
     * Must be non-null, because equals and hashCode call into it.
     */
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a wrapper equals only another DisplayCutoutCompat that holds
        // an equal cutout.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return cutout.equals(((DisplayCutoutCompat) obj).cutout);
    }

    @Override
    public int hashCode() {
        return cutout.hashCode();
    }

    @Override
    public String toString() {
        // Prints as "DisplayCutoutCompat{", then the cutout's own text, then "}".
        StringBuilder sb = new StringBuilder("DisplayCutoutCompat{");
        sb.append(cutout);
        sb.append("}");
        return sb.toString();
    }

    public static final class DisplayCutoutApi28 {
        public static List<Rect> getBoundingRects(DisplayCutout cutout) {
            return cutout.getBoundingRects();
        }

        public static int getSafeInsetBottom(DisplayCutout cutout) {
            return cutout.getSafeInsetBottom();
        }

        public static int getSafeInsetLeft(DisplayCutout cutout) {
            return cutout.getSafeInsetLeft();
        }

        public static int getSafeInsetRight(DisplayCutout cutout) {
            return cutout.getSafeInsetRight();
        }

        public static int getSafeInsetTop(DisplayCutout cutout) {
            return cutout.getSafeInsetTop();
        }
    }

    public static final class DisplayCutoutApi30 {
        public static Insets getWaterfallInsets(DisplayCutout cutout) {
            return cutout.getWaterfallInsets();
        }
    }
}
