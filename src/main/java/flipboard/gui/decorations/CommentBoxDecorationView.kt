/*
 * Draws a thick top border that has a gap, and fills the gap with a thinner right-triangle
 * pointer. The pointer's vertical edge sits at one eighth of the width, and its diagonal runs back
 * up to the top line. Color comes from the theme's primary text color and can be switched to white
 * with setInverted.
 */
package flipboard.gui.decorations

import unnamed.ThemeUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import flipboard.core.R

/**
 * View that draws the top border of a comment box with a pointer
 */
class CommentBoxDecorationView : View {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val strokeWidth = 5f
    private val pathStrokeWidth = 2f
    private val paint: Paint
    private val path = Path()

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
        paint.strokeJoin = Paint.Join.MITER
        paint.style = Paint.Style.STROKE
    }

    public override fun onDraw(canvas: Canvas) {
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        // pointTop and pointBottom are x positions. For example, with width 400, height 20 and no
        // padding, the pointer spans x 50 to 70 and the top line covers 0–50 and 70–400.
        val pointTop = (0.125 * width).toFloat()
        val pointBottom = pointTop + height

        paint.strokeWidth = strokeWidth
        canvas.drawLine(left, top, pointTop, top, paint)
        canvas.drawLine(pointBottom, top, right, top, paint)

        paint.strokeWidth = pathStrokeWidth
        path.reset()
        path.moveTo(pointTop, top)
        path.lineTo(pointTop, bottom)
        // Goes down the vertical edge and then diagonally back up to the top line at pointBottom,
        // which closes the gap.
        path.moveTo(pointTop, bottom)
        path.lineTo(pointBottom, top)
        canvas.drawPath(path, paint)
    }

    val inverted: Boolean
        get() = false

    /**
     * If inverted, draws the lines in white.
     */
    fun setInverted(inverted: Boolean) {
        val color = when (inverted) {
            true -> ContextCompat.getColor(getContext(), R.color.white)
            false -> ThemeUtils.getThemeAttrColor(R.attr.textPrimary, getContext())
        }
        // Only the paint changes here, so invalidate() is needed to redraw with the new color.
        paint.color = color
        invalidate()
    }
}
