/*
 * Builds the target for an item's commentary screen from the feed item, its section and where the
 * user came from, and returns null for an item that has no id.
 */
package unnamed

import android.app.Activity
import flipboard.model.FeedItem
import flipboard.service.Section

object CommentaryFactory {
    /** Null when the item has no id, so there is no commentary to open. */
    fun create(activity: Activity, feedItem: FeedItem, section: Section, isMagazineComment: Boolean, navFrom: String): CommentaryTarget? {
        val itemId = feedItem.id ?: return null
        return CommentaryTarget(itemId, feedItem, section, isMagazineComment, navFrom)
    }
}
