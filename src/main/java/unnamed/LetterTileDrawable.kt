/*
 * Draws a text label centred over a shape filled with the builder's colour. The constructor copies
 * the builder's values into fields and sets up a white, anti-aliased, centre-aligned text paint.
 * The draw method first paints the shape, then draws the text on top, inside the drawable's
 * bounds. A negative width, height or text size falls back to a value taken from the bounds.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape

class LetterTileDrawable(builder: Builder) : ShapeDrawable(builder.shape) {
    @JvmField
    val text: String? = builder.text
    @JvmField
    val intrinsicHeight: Int = builder.height
    @JvmField
    val intrinsicWidth: Int = builder.width
    @JvmField
    val fontSize: Int = builder.textSize
    @JvmField
    val paint: Paint

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        val color = builder.color
        paint = Paint()
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.isFakeBoldText = false
        paint.style = Paint.Style.FILL
        paint.typeface = builder.typeface
        paint.textAlign = Paint.Align.CENTER
        paint.strokeWidth = 0.0f
        Paint().apply {
            this.color = Color.rgb((Color.red(color) * 0.9f).toInt(), (Color.green(color) * 0.9f).toInt(), (Color.blue(color) * 0.9f).toInt())
            style = Paint.Style.STROKE
            strokeWidth = 0.0f
        }
        // getPaint() is the ShapeDrawable's own fill paint, so the shape gets the builder colour,
        // while paint above is used only for the text.
        getPaint().color = color
    }

    class Builder {
        @JvmField
        var text: String? = null
        @JvmField
        var color: Int = 0
        @JvmField
        var width: Int = 0
        @JvmField
        var height: Int = 0
        @JvmField
        var typeface: Typeface? = null
        @JvmField
        var shape: RectShape? = null
        @JvmField
        var textSize: Int = 0
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds = this.bounds
        // Saving first lets restoreToCount undo the translation once the text is drawn.
        val save = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // A negative intrinsic size means use the matching bounds dimension instead.
        val width = if (this.intrinsicWidth < 0) bounds.width() else this.intrinsicWidth
        val height = if (this.intrinsicHeight < 0) bounds.height() else this.intrinsicHeight
        val textSize = this.fontSize
        // A negative text size becomes half the smaller side; for example, a 96x64 tile gets 32.
        val size = if (textSize < 0) (Math.min(width, height) / 2).toFloat() else textSize.toFloat()
        val paint = this.paint
        paint.setTextSize(size)
        val descent: Float = paint.descent()
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs vertically.
        canvas.drawText(this.text!!, (width / 2).toFloat(), (height / 2).toFloat() - ((paint.ascent() + descent) / 2.0f), paint)
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {
        this.paint.setAlpha(alpha)
    }

    override fun setColorFilter(filter: ColorFilter?) {
        this.paint.setColorFilter(filter)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }
}
