/*
 * Whenever an item's commentary changes, swaps the toolbar's like menu icon for one matching its
 * liked state, or does nothing without a like item.
 */
package flipboard.gui.actionbar

import flipboard.model.ConfigService
import flipboard.model.FeedItem

class LikeIconUpdater(val toolbar: FLToolbar, val configService: ConfigService) : FeedItem.CommentaryChangedObserver {
    override fun onCommentaryChanged(item: FeedItem) {
        val menu = toolbar.menu
        val likeItem = menu.findItem(FLToolbar.MENU_LIKE_ID) ?: return

        val liked = item.isLiked
        likeItem.setIcon(toolbar.getLikeIconDrawable(configService, liked))
    }
}
