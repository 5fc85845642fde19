/*
 * Draws a bitmap as a Drawable, stretched to fill the drawable's bounds when those are non-empty
 * and drawn at its natural size at the origin otherwise. The reported intrinsic and minimum sizes
 * come from the stored fields, and alpha and color filter are applied through the stored paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ScaledBitmapDrawable extends Drawable {
    
    public Bitmap bitmap;
    public int intrinsicHeight;
    public int intrinsicWidth;
    public Paint paint;

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;

        Bitmap bitmap = this.bitmap;
        // A missing or recycled bitmap draws nothing, because drawing a recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        Rect bounds = this.getBounds();
        if (!bounds.isEmpty()) {
            // A null source rect scales the whole bitmap into the bounds.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.intrinsicHeight;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

    @Override
    public final int getMinimumHeight() {
        return this.intrinsicHeight;
    }

    @Override
    public final int getMinimumWidth() {
        return this.intrinsicWidth;
    }

    @Override
    public final int getOpacity() {
        // Tells the framework pixels may be partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int i) {
        // The paint must be set before alpha or a color filter is applied, since both go straight
        // to it.
        this.paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
