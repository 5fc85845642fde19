/*
 * Routes a tap on a notification row to a destination, after first running the dismiss action.
 * Follow notifications, and any without referring items, open the first section link or, failing
 * that, the action URL. All others act only while the activity is resumed. They open a magazine or
 * community section, the action URL for milestone and stats notifications, or otherwise the first
 * referring item through the view holder. Section and URL launches are tagged notification_list.
 */
package unnamed

import android.net.Uri
import android.view.View
import flipboard.activities.FlipboardActivity
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.model.toValidItem
import flipboard.service.FlipboardUrlHandler
import flipboard.service.Section

/**
 * OnClick listener for notifications.
 * Handles routing for more complex types of notifications
 */
class NotificationClickListener(
    private val dismissAction: UpdateDateCreatedAction,
    private val item: FeedItem,
    private val activity: FlipboardActivity,
    private val callback: ItemViewModel.ItemViewHolder,
    private val section: Section
) : View.OnClickListener {

    override fun onClick(view: View) {
        dismissAction()

        val notificationType = item.notificationType

        // Example: a TYPE_ADD notification with no referring items takes this branch, so it opens
        // a section link or URL instead of going through the ADD handling below.
        if (notificationType == NotificationType.TYPE_FOLLOW || !item.hasReferredByItems()) {
            val follows = item.sectionLinks
            // isEmpty() != false is true for a null list as well as an empty one, so both fall
            // back to the action URL.
            if (follows?.isEmpty() != false) {
                // No links; open the action URL, if specified
                if (item.actionURL != null) {
                    // Any exception thrown while handling the URL is reported with the URL, and
                    // the tap then does nothing more.
                    try {
                        FlipboardUrlHandler.handleUrl(
                            activity,
                            Uri.parse(item.actionURL),
                            "notification_list",
                            null,
                            null,
                            true,
                            false
                        )
                    } catch (e: Exception) {
                        CrashReporter.report(item.actionURL, e)
                    }
                }
            } else {
                val sectionLink = item.sectionLinks?.firstOrNull()
                if (sectionLink != null) {
                    SectionFragmentBuilder.fromFeedSectionLink(sectionLink).launch(
                        activity,
                        "notification_list"
                    )
                }
            }
        } else {
            // The first branch has no such check; here a tap while the activity is not resumed is
            // ignored.
            if (!activity.isResumed) {
                return
            }
            // A magazine link is used ahead of a community link when both exist.
            val link = item.magazineSectionLink ?: item.communitySectionLink

            if (notificationType == NotificationType.TYPE_ACCEPTED_YOUR_INVITE && link != null) {
                SectionFragmentBuilder.fromFeedSectionLink(link).launch(
                    activity,
                    "notification_list"
                )
            } else if (notificationType == NotificationType.TYPE_ADD && link != null) {
                // Null for a grouped notification, or when toValidItem gives null; the section
                // then opens without an item to show.
                val referred =
                    item.takeIf { !it.grouped }?.referredByItems?.firstOrNull()?.toValidItem()
                if (referred != null) {
                    // The item is cached under the section's remote id before the launch that asks
                    // for it through itemIdToOpen.
                    FeedItemCache.put(referred.data.item, link.remoteid)
                }
                SectionFragmentBuilder.fromFeedSectionLink(link).launch(
                    activity,
                    "notification_list",
                    itemIdToOpen = referred?.data?.id
                )
            } else {
                val actionUrl = item.actionURL
                // Milestone and stats notifications open their action URL directly; other types,
                // or these without a URL, fall through to the referring item.
                if (actionUrl != null &&
                    (notificationType == NotificationType.MILESTONE || notificationType == NotificationType.STATS)
                ) {
                    FlipboardUrlHandler.handleUrl(
                        activity,
                        Uri.parse(actionUrl),
                        "notification_list",
                        null,
                        null,
                        true,
                        false
                    )
                } else {
                    // Here the first referring item is used as is, whether the notification is
                    // grouped or not.
                    val referred = item.referredByItems?.getOrNull(0)
                    if (referred != null) {
                        callback.openItem(referred, section)
                    }
                }
            }
        }
    }
}
