/*
 * Switches an ImageItem between its media view and a text fallback: while the media's load view is
 * showing, the text is shown and the media hidden; otherwise the media is shown.
 */
package flipboard.gui.board

import io.reactivex.rxjava3.functions.Consumer
import android.view.View

class MediaToggleConsumerB<T>(private val item: SlidingTitleLayout.ImageItem) : Consumer<Any> {
    override fun accept(`object`: Any) {
        `object` as View

        val mediaView = item.mediaView
        val loadView = mediaView.loadView
        if (loadView != null && loadView.visibility == View.VISIBLE) {
            item.textView.visibility = View.VISIBLE
            mediaView.visibility = View.GONE
        } else {
            item.textView.visibility = View.GONE
            mediaView.visibility = View.VISIBLE
        }
    }
}
