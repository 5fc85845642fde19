/*
 * Shrinks a text view's font until a string fits a width, measuring on a copy of the view's paint.
 */
package unnamed

import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView

object TextFitter {
    /** Shrinks the view's text size a step of one dp at a time until [text] fits [maxWidth], but not below [minTextSize]. */
    fun fitText(view: TextView, text: String, maxWidth: Int, minTextSize: Int, density: Float) {
        val paint = TextPaint(view.paint)
        var size = view.textSize
        // Stops before a step would go below the minimum: at 30px with density 2 and minimum 25,
        // it tries 28, then 26, and stops there because 24 is under 25.
        while (size - density >= minTextSize && paint.measureText(text) > maxWidth) {
            size -= density
            paint.textSize = size
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
