/*
 * Prepares the path, paints and colors for drawing a shadow: a fill paint in the ambient shade, a
 * transparent clearing paint, and dithered fill paints for corners and edges built from one setup.
 * The static color arrays start empty, and the position arrays hold the gradient stops.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public static final int[] AMBIENT_COLORS = new int[3];
    public static final float[] SHADOW_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] SPOT_COLORS = new int[4];
    public static final float[] SPOT_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final int ambientAlpha;
    public final Paint clearPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Paint shadowPaint;
    public final Path shadowPath;
    public final int spotAlpha;
    public final int transparentColor;

    public ShadowPaints() {
        Path path = new Path();
        this.shadowPath = path;
        this.clearPaint = new Paint();
        Paint paint = new Paint();
        this.shadowPaint = paint;
        // The three shades are black with alpha 68, 20 and 0 out of 255.
        this.ambientAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.spotAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.transparentColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        paint.setColor(this.ambientAlpha);
        this.clearPaint.setColor(Color.TRANSPARENT);
        // Dithering smooths the gradient corners.
        Paint paint2 = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        // edgePaint copies the corner paint's flags and style, so it also dithers and fills.
        this.edgePaint = new Paint(paint2);
    }
}
