/*
 * Previews a page template at the aspect ratio of the device's screen. onMeasure keeps the offered
 * width and derives the height from the ratio of the screen's long and short sides for the chosen
 * orientation. onDraw scales each area's fractional position and size to the view's pixels and
 * strokes a box for it, inset by the stroke width.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import flipboard.model.SectionPageTemplate

/**
 * Preview of a page template: its areas drawn as outlined boxes in portrait or landscape; greyed
 * out when the template is not supported on this device.
 */
class TemplateItemView(
    context: Context,
    private val template: SectionPageTemplate,
    private val portrait: Boolean,
    supported: Boolean
) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 2 dp wide; supported changes only the shade of gray.
        strokeWidth = 2 * resources.displayMetrics.density
        color = if (supported) Color.DKGRAY else Color.LTGRAY
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val metrics = resources.displayMetrics
        val longSide = maxOf(metrics.widthPixels, metrics.heightPixels).toFloat()
        val shortSide = minOf(metrics.widthPixels, metrics.heightPixels).toFloat()
        // On a 1080x2400 screen, portrait gives 2400/1080, about 2.22, so a width of 300 px
        // measures 666 px tall. Landscape gives 0.45, which is 135 px. The height spec is never
        // consulted.
        val ratio = if (portrait) longSide / shortSide else shortSide / longSide
        setMeasuredDimension(width, (width * ratio).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val inset = paint.strokeWidth
        // Area values are fractions of the view: an x of 0.5 on a view 300 px wide starts at 150
        // px.
        for (area in template.getAreas(portrait)) {
            val left = area.getX(portrait) * w
            val top = area.getY(portrait) * h
            // Insetting every side by the full stroke width keeps the outlines of neighboring
            // areas apart and keeps each outline inside the view.
            canvas.drawRect(
                left + inset, top + inset,
                left + area.getWidth(portrait) * w - inset, top + area.getHeight(portrait) * h - inset,
                paint
            )
        }
    }
}
