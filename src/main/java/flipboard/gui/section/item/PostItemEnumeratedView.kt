/*
 * Puts a number view at child index 0 of the post view, ahead of the post's own children;
 * setNumber shows the number in plain decimal.
 */
package flipboard.gui.section.item

import android.content.Context
import android.util.AttributeSet
import flipboard.gui.FLTextView
import unnamed.PostItemView

/** A post in a numbered section, with its position shown above it. */
class PostItemEnumeratedView(context: Context, attrs: AttributeSet) : PostItemView(context, attrs) {
    private val numberView = FLTextView(context).also { addView(it, 0) }

    fun setNumber(number: Int) {
        numberView.text = number.toString()
    }
}
