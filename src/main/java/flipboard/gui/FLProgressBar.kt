/*
 * Draws a horizontal bar split at the progress point, completeColor to the left and
 * incompleteColor to the right.
 */
package flipboard.gui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.inverseLerp

class FLProgressBar : View {
    /**
     * Setting a different value redraws; onDraw reads it on a 0 to 100 scale.
     */
    var progress: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    val paint = Paint()

    var completeColor: Int = Color.BLACK
    var incompleteColor: Int = Color.LTGRAY

    /**
     * XML attributes replace the black and light gray defaults.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FLProgressBar, 0, 0)
            completeColor = a.getColor(R.styleable.FLProgressBar_completeColor, completeColor)
            incompleteColor = a.getColor(R.styleable.FLProgressBar_incompleteColor, incompleteColor)
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()

        // inverseLerp against 0 and 100 gives a fraction that is scaled by the width to find the
        // split.
        val completeX = inverseLerp(progress, 0f, 100f) * width

        paint.color = completeColor
        canvas.drawRect(0f, 0f, completeX, h, paint)

        paint.color = incompleteColor
        canvas.drawRect(completeX, 0f, w, h, paint)
    }

}
