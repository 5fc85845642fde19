package unnamed

import android.view.View
import android.widget.TextView

/**
 * A text view whose indicator shows when the text is cut off; [EllipsisVisibilityUpdater] keeps
 * the indicator in step once the text is laid out.
 */
class ExpandableTextHolder(@JvmField val textView: TextView, @JvmField val expandIndicator: View)
