package flipboard.gui.section

import flipboard.model.FeedItem

/**
 * Defines different supported user actions on a feed item
 */
sealed class FeedItemAction(val expandCommentOnOpen: Boolean, val isMagazineComment: Boolean) {
    /**
     * The only variant. The `when` blocks in FeedActionsHandler match on it alone, so a new
     * variant needs a branch in each of them.
     */
    class ItemAction(
        val item: FeedItem,
        expandCommentOnOpen: Boolean = false,
        isMagazineComment: Boolean = false
    ) : FeedItemAction(expandCommentOnOpen, isMagazineComment)
}
