/*
 * The view starts in the not-refreshing state with default hint ids, and each real state change
 * turns the arrow 180 degrees over 300 ms.
 */
package flipboard.gui.section

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.StringRes

import flipboard.core.R
import flipboard.gui.FLTextView

import unnamed.bindView

// Pull-to-refresh page that rotates its arrow and swaps the hint text once the pull is far enough to refresh.
class PullToRefreshPage constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private var willRefresh = false
    @StringRes
    var stateNotOverFlipTextId: Int
    @StringRes
    var stateOverFlipTextId: Int

    /**
     * Callers can replace these defaults through the two vars; a new id only shows at the next
     * state change.
     */
    init {
        stateNotOverFlipTextId = R.string.flip_down_to_refresh
        stateOverFlipTextId = R.string.release_to_refresh
    }

    private val arrowView: View by bindView(R.id.pull_to_refresh_arrow)
    val textView: FLTextView by bindView(R.id.pull_to_refresh_text)

    /**
     * Repeated calls with the same value are ignored, which keeps the relative rotations paired,
     * so the arrow returns to its starting angle after each true/false pair.
     */
    fun setWillRefresh(forward: Boolean) {
        if (forward != willRefresh) {
            willRefresh = forward
            if (willRefresh) {
                arrowView.animate().rotationBy(180f).setDuration(300).start()
                textView.setText(stateOverFlipTextId)
            } else {
                arrowView.animate().rotationBy(-180f).setDuration(300).start()
                textView.setText(stateNotOverFlipTextId)
            }
        }
    }
}
