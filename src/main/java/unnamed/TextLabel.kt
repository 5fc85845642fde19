/*
 * Text view subclass that adds only the two constructors, the one code calls and the one layout
 * inflation calls with attributes.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import flipboard.gui.FLTextView

/** The text of the content drawer and settings rows: an app text view, in the app's font weights. */
open class TextLabel : FLTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
