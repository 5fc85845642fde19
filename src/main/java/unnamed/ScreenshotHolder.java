/*
 * Bundles a bitmap with a Canvas that draws into it, a fill color and a byte buffer sized to the
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.ByteBuffer;

/**
 * A screen-sized bitmap from ScreenshotPool with the canvas that draws into it and a buffer for
 * its pixels.
 */
public final class ScreenshotHolder {
    /** A buffer shared by all holders; while it is null each holder copies into its own. */
    public static ByteBuffer sharedBuffer;

    public final Bitmap bitmap;
    public final Canvas canvas;
    public final ByteBuffer buffer;
    public final int fillColor;

    public ScreenshotHolder(Bitmap bitmap, int fillColor) {
        this.bitmap = bitmap;
        this.fillColor = fillColor;
        this.canvas = new Canvas(bitmap);
        // A heap buffer of exactly getByteCount bytes. For example, a 1080x1920 ARGB_8888 bitmap
        // gives 8,294,400 bytes, enough for one full pixel copy.
        this.buffer = ByteBuffer.allocate(bitmap.getByteCount());
    }
}
