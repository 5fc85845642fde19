/*
 * Follows a section when invoked with an action sheet: the current user resolves the link to its
 * section and follows it, tagged with the source layout_overflow and the item's flint ad.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.FlipboardManager

/** Follows the profile [sectionLink] points to, from the overflow menu of [item]. */
class FollowAction(private val sectionLink: FeedSectionLink, private val item: FeedItem) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) {
        val user = FlipboardManager.instance.currentUser
        user.followSection(user.sectionFor(sectionLink), "layout_overflow", null, item.flintAd, null)
    }
}
