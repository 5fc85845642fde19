/*
 * Crops a bitmap to a centred circle whose diameter is its shorter side, with an optional coloured
 * ring, and returns a new ARGB_8888 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public final class CircleCropTransformation implements BitmapTransform {

    public final int borderWidth;

    public final int borderColor;

    public CircleCropTransformation(int i, int j) {
        this.borderWidth = i;
        this.borderColor = j;
    }

    @Override
    public final String key() {
        // The key joins the two numbers as text, e.g. width 4 and color 255 give 4255.
        return String.valueOf(borderWidth) + String.valueOf(borderColor);
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int diameter = Math.min(width, height);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(diameter, diameter, config);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (width != height) {
            Matrix matrix = new Matrix();
            // Shifts the shader so the middle square is sampled, e.g. a 100x60 bitmap gives
            // diameter 60 and offset (-20, 0).
            matrix.setTranslate(-(width - diameter) / 2, -(height - diameter) / 2);
            shader.setLocalMatrix(matrix);
        }

        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float cx = diameter / 2.0F;
        float cy = diameter / 2.0F;
        // The stroke is centred on this radius, so e.g. diameter 60 and border 4 give radius 28,
        // with the ring's outer edge at 30.
        float radius = (diameter - borderWidth) / 2.0F;

        Canvas canvas = new Canvas(result);
        canvas.drawCircle(cx, cy, radius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }

        // The input is recycled, so callers must not use it after the transform.
        bitmap.recycle();
        return result;
    }
}
