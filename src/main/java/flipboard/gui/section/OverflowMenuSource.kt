package flipboard.gui.section

import android.view.View
import flipboard.model.FeedItem

/** What an item's overflow menu is opened for. */
object OverflowMenuSource {
    /** The item and the view the menu anchors to, with the entries the opener allows. */
    class OverflowMenuData(
        val item: FeedItem,
        val anchor: View?,
        val canLike: Boolean = true,
        val canFlip: Boolean = true,
        val canShare: Boolean = true
    )
}
