package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.max

class FocusedCropTransformation(private val width: Int, private val height: Int, private val focusPoint: PointF) : BitmapTransform {
    /**
     * Size and focus point are both in the key, so different crops of one image stay distinct.
     */
    override fun key(): String {
        return "${width}x${height}-focus-$focusPoint"
    }

    override fun transform(bitmap: Bitmap): Bitmap? {
        var width = this.width
        var height = this.height
        // Only zero is rejected here; a negative size is caught by the later check.
        if (width == 0 || height == 0) {
            Logger.main.error("width and height must be non-zero!")
            return null
        }

        if (bitmap.width <= width || bitmap.height <= height) {
            // The bitmap is not larger than the requested size in both dimensions, so shrink the
            // requested size by the larger of the two scale factors.
            val scale = max(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
            // Example: 200x100 requested from a 100x100 bitmap gives scale max(2, 1) = 2, so the
            // target becomes 100x50, keeping its aspect ratio and fitting inside the bitmap.
            width = (width / scale).toInt()
            height = (height / scale).toInt()
        }

        val widthScale = width.toFloat() / bitmap.width
        val heightScale = height.toFloat() / bitmap.height

        // Only reported, not thrown; the next check then returns the source unchanged.
        if (width <= 0 || height <= 0) {
            CrashReporter.report("Key: ${key()}," +
                " scaled size: ${width}x$height." +
                " Source size: ${bitmap.width}x${bitmap.height}",
                IllegalStateException("Bad size in focused cropping"))
        }

        // Equal scales mean matching aspect ratios. The source is returned as is: not resized and
        // not recycled.
        if (widthScale == heightScale || width <= 0 || height <= 0) {
            return bitmap
        }

        // With no config the output falls back to RGB_565, which has no alpha.
        val outputBitmap = Bitmap.createBitmap(width, height, bitmap.config ?: Bitmap.Config.RGB_565)

        // calculate the ratio to scale by
        val scale = max(widthScale, heightScale)
        var left = 0f
        var top = 0f
        var drawWidth = width.toFloat()
        var drawHeight = height.toFloat()
        // A smaller width scale means the scaled image is wider than the target, so the crop is
        // horizontal.
        if (widthScale < heightScale) {
            // find out where we want to start the crop
            val imageWidth = (scale * bitmap.width)
            val focalX = focusPoint.x * imageWidth

            // Keep the focus point in view: align to the left edge, align to the right edge,
            // or center on the focus point.
            left = if (focalX <= width / 2) {
                0f
            } else if (imageWidth - focalX <= width / 2) {
                width - imageWidth
            } else {
                // width / 2 is integer division. Example: width 100, imageWidth 300, focus x 0.5
                // gives focalX 150, so left = 50 - 150 = -100 and the image spans -100..200.
                width / 2 - focalX
            }
            drawWidth = imageWidth
        } else {
            // vertically
            // find out where we want to start the crop
            val imageHeight = (scale * bitmap.height)
            val focalY = focusPoint.y * imageHeight

            // Keep the focus point in view: align to the top edge, align to the bottom edge,
            // or center on the focus point.
            top = if (focalY <= height / 2) {
                0f
            } else if (imageHeight - focalY <= height / 2) {
                height - imageHeight
            } else {
                height / 2 - focalY
            }
            drawHeight = imageHeight
        }

        val targetRect = RectF(left, top, left + drawWidth, top + drawHeight)
        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(bitmap, null, targetRect, null)

        // The source is recycled only on this path; callers must not reuse the input once a new
        // bitmap is returned.
        bitmap.recycle()

        return outputBitmap
    }

}
