/*
 * Sends each tapped action type to the matching like, comment or share handler, for the item
 * currently in coreItem. Every call reads the item again and wraps the activity, section and
 * navFrom in a new ActionSource. The four sharing actions all end in FeedActionsHandler.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.gui.section.FeedActionsHandler
import flipboard.gui.section.FeedItemAction
import flipboard.gui.section.PageSource
import flipboard.gui.section.SectionEvent
import flipboard.model.FeedItem
import flipboard.service.Section

/** Carries out the actions tapped in the custom tab that shows the item. */
class CustomTabsActionListener(
    private val activity: FlipboardActivity,
    private val section: Section,
    private val navFrom: String,
    private val coreItem: PackageItemModel<FeedItem>,
) : (ActionType) -> Unit {
    override fun invoke(action: ActionType) {
        val item = coreItem.data.item
        val source = ActionSource(activity, section, navFrom)
        when (action) {
            ActionType.LIKE -> SocialActions.toggleLike(activity, section, item, navFrom, null, item.service, false)
            ActionType.COMMENT -> FeedActionsHandler.openComments(source, FeedItemAction.ItemAction(item))
            // Flip passes only the topic name as the title. External repost and boost both also
            // pass the item's service.
            ActionType.FLIP -> FeedActionsHandler.handleShareAction(source, PageSource.ItemSource(item, title = item.topicName))
            ActionType.SHARE -> FeedActionsHandler.share(source, SectionEvent.ItemChange(item))
            ActionType.EXTERNAL_REPOST, ActionType.MASTODON_BOOST ->
                FeedActionsHandler.handleShareAction(source, PageSource.ItemSource(item, item.service, item.topicName))
        }
    }
}
