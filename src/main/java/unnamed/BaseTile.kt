/*
 * Declares four child views as lateinit properties. A subclass must assign every one before it is
 * read, or Kotlin throws UninitializedPropertyAccessException.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import flipboard.gui.FLMediaView

/** A feed item tile: an image over a title and two subtitle lines, which the subclass inflates and assigns. */
open class BaseTile(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    lateinit var imageView: FLMediaView
    lateinit var titleView: TextView
    lateinit var primarySubTitleView: TextView
    lateinit var secondarySubTitleView: TextView
}
