package flipboard.gui

import android.content.Context
import android.util.AttributeSet

/** A text view for text that is only shown, never edited: titles, bylines, counts. */
open class FLStaticTextView(context: Context, attrs: AttributeSet?) : FLTextView(context, attrs)
