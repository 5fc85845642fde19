/*
 * Exposes Canvas drawing calls as static JVM methods, and each one forwards its arguments
 * unchanged to the matching Canvas method. The calls cover Z enabling, BlendMode and long color
 * fills, double round rects, render nodes and measured text runs. The object holds no state, so
 * calls can be made in any order that Canvas itself allows.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.RenderNode
import android.graphics.text.MeasuredText

object CanvasHelper {

    @JvmStatic
    fun enableZ(canvas: Canvas) {
        // Z support must be paired with disableZ around the drawing that should cast shadows.
        canvas.enableZ()
    }

    @JvmStatic
    fun disableZ(canvas: Canvas) {
        canvas.disableZ()
    }

    @JvmStatic
    fun drawColorWithMode(canvas: Canvas, color: Int, mode: BlendMode) {
        canvas.drawColor(color, mode)
    }

    @JvmStatic
    fun drawColorLong(canvas: Canvas, color: Long) {
        // A long color packs a color space along with the components, unlike an Int ARGB color.
        canvas.drawColor(color)
    }

    @JvmStatic
    fun drawColorLongWithMode(canvas: Canvas, color: Long, mode: BlendMode) {
        canvas.drawColor(color, mode)
    }

    @JvmStatic
    fun drawDoubleRoundRectRadii(
        canvas: Canvas,
        outer: RectF,
        outerRx: Float,
        outerRy: Float,
        inner: RectF,
        innerRx: Float,
        innerRy: Float,
        paint: Paint
    ) {
        // Fills only the ring between the outer and inner rounded rectangles with paint.
        canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint)
    }

    @JvmStatic
    fun drawDoubleRoundRectArrays(
        canvas: Canvas,
        outer: RectF,
        outerRadii: FloatArray,
        inner: RectF,
        innerRadii: FloatArray,
        paint: Paint
    ) {
        // Each radii array holds eight values, an x and y radius for each corner.
        canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint)
    }

    @JvmStatic
    fun drawRenderNodeCompat(canvas: Canvas, renderNode: RenderNode) {
        canvas.drawRenderNode(renderNode)
    }

    @JvmStatic
    fun drawTextRunCompat(
        canvas: Canvas,
        text: MeasuredText,
        start: Int,
        end: Int,
        contextStart: Int,
        contextEnd: Int,
        x: Float,
        y: Float,
        isRtl: Boolean,
        paint: Paint
    ) {
        // start to end is the drawn range; contextStart to contextEnd is the wider range used for
        // shaping and must enclose it.
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint)
    }
}
