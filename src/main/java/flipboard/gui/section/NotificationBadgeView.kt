package flipboard.gui.section

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import flipboard.core.R


import kotlin.math.min

/**
 * Notification badge marker drawn as a filled circle with a white border.
 */
class NotificationBadgeView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    // circle color as a fill paint, drawn under strokePaint
    private val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.brand_red)
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val strokePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.facepile_border_thickness).toFloat()
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        // let's draw perfect circles
        val centerX = width / 2f
        val centerY = height / 2f
        // The stroke is centred on the circle's edge, so half its width falls outside the radius;
        // subtracting the full width keeps the outer edge inside the view. Example: a 40px view
        // with a 4px stroke gives diameter 36 and radius 18, and the stroke reaches 20px from the
        // centre.
        val diameter = min(width, height).toFloat() - strokePaint.strokeWidth
        val radius = diameter / 2f

        // draw fill first so the stroke is on top
        canvas.drawCircle(centerX, centerY, radius, fillPaint)
        // Both circles share one centre and radius, so the border overlaps the outer half-stroke
        // of the fill.
        canvas.drawCircle(centerX, centerY, radius, strokePaint)
        super.onDraw(canvas)
    }
}
