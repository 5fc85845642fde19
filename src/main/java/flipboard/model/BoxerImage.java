/*
 * An image with sized alternates, used to pick a URL for a target size, find the largest variant
 * and express the focus point relative to a reference size.
 */
package flipboard.model;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class BoxerImage {
    public String url;
    public List<BoxerImage> alternates = Collections.EMPTY_LIST;
    public long width;
    public long height;
    public long refWidth;
    public long refHeight;
    public boolean graphic;
    public Point focus;

    public String bestUrlForSize(int w, int h) {
        BoxerImage best = this;
        for (BoxerImage i : alternates) {
            // An alternate replaces the current best only if it is smaller in both dimensions yet
            // larger than 75% of the target in both. For a 400x300 target, 350x260 qualifies
            // because it is above 300x225.
            if (i.width < best.width && i.height < best.height) {
                if (i.width > w * 0.75 && i.height > h * 0.75) {
                    best = i;
                }
            }
        }
        return best.url;
    }

    public BoxerImage biggest() {
        BoxerImage biggest = this;
        for (BoxerImage i : alternates) {
            // Only alternates with a URL that are larger in both dimensions count. If none
            // qualify, this image itself is returned.
            if (i.url != null && i.width > biggest.width && i.height > biggest.height) {
                biggest = i;
            }
        }
        return biggest;
    }

    public PointF getRelativeFocus() {
        if (focus != null && refHeight > 0 && refWidth > 0) {
            // Returns the focus as fractions of the reference size, so focus (200,100) with ref
            // 800x400 gives (0.25,0.25). Returns null without a focus or a positive reference
            // size.
            return new PointF((float) focus.x / (float) refWidth, (float) focus.y / (float) refHeight);
        }
        return null;
    }
}
