/*
 * Sets a text view's text and makes the view gone or visible depending on whether that text is
 * null or empty.
 */
package unnamed

import android.view.View
import android.widget.TextView

object TextViewUtil {
    /** Shows [text] in [textView], or hides the view when there is no text. */
    fun setTextOrHide(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
