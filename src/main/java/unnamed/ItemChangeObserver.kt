/*
 * Forwards each commentary change to bindCommentary, passing the item that changed.
 */
package unnamed

import flipboard.gui.section.ItemActionBar
import flipboard.model.FeedItem

/** Rebinds the like, comment and share counts of an item action bar when its item's commentary changes. */
class ItemChangeObserver(private val actionBar: ItemActionBar) : FeedItem.CommentaryChangedObserver {
    override fun onCommentaryChanged(item: FeedItem) {
        actionBar.bindCommentary(item)
    }
}
