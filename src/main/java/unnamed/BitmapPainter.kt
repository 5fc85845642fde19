/*
 * Wraps a bitmap as an image source that reports the bitmap's size, is always shareable, and draws
 * it at the canvas origin with no paint.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas

class BitmapPainter(val bitmap: Bitmap) : ImageSource {

    override fun intrinsicSize(): Long = BitmapSizes.intrinsicSize(bitmap)
    override fun isShareable(): Boolean = true
    override fun getWidth(): Int = bitmap.width
    override fun getHeight(): Int = bitmap.height
    override fun draw(canvas: Canvas) = canvas.drawBitmap(bitmap, 0f, 0f, null)
    /**
     * Two painters are equal when their bitmaps are equal by Bitmap.equals.
     */
    override fun equals(other: Any?) = this === other || other is BitmapPainter && bitmap == other.bitmap
    override fun hashCode() = 31 * bitmap.hashCode() + true.hashCode()
    override fun toString() = "BitmapImage(bitmap=$bitmap, shareable=true)"
}
