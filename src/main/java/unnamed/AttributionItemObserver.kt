/*
 * Watches one feed item and, each time its commentary changes, has the tablet attribution view
 * recompute its subtitle.
 */
package unnamed

import flipboard.gui.section.AttributionTablet
import flipboard.model.FeedItem

/** Refreshes a tablet attribution's subtitle when its item changes. */
class AttributionItemObserver(private val attribution: AttributionTablet) : FeedItem.CommentaryChangedObserver {
    override fun onCommentaryChanged(item: FeedItem) {
        attribution.updateSubtitle()
    }
}
