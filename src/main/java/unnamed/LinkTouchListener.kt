/*
 * Converts the touch point into a character offset through the TextView's Layout, then calls
 * onClick on the first ClickableSpan there.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Passes taps on a TextView's clickable spans to the spans; other touches are left to the view
 * and its parents, so the rest of the text does not take them.
 */
class LinkTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The cast throws if this listener is set on a view that is not a TextView.
        val textView = v as TextView
        val text = textView.text as? Spanned ?: return false
        val layout = textView.layout ?: return false
        // Only DOWN and UP are claimed. Consuming DOWN over a span keeps the gesture's UP coming
        // here, and the span fires on UP alone.
        if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_UP) return false
        // Subtracting padding and adding scroll turns view coordinates into layout coordinates.
        val x = event.x - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x)
        val span = text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() ?: return false
        if (event.action == MotionEvent.ACTION_UP) span.onClick(textView)
        return true
    }
}
