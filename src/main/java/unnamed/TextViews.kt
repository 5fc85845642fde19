/*
 * Extension that sets a text view's text and makes the view gone when the text is empty; Java
 * calls it as TextViews.setTextOrHide.
 */
@file:JvmName("TextViews")

package unnamed

import android.view.View
import android.widget.TextView

/** Shows [text], or hides the view while the text is null or empty. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
