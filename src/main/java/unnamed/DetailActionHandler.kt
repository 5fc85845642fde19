/*
 * Runs a detail-screen action against the item that the DetailActivity is showing. invoke builds
 * one ActionSource tagged "detail" from the activity and its section, then branches on the
 * ActionType; most branches do nothing when activity.item is null. showList makes like and flip
 * open the list of people who acted instead of acting. The flip and share branches compare the web
 * controller's current URL with the item's webUrl, so after browsing away inside the page they act
 * on the URL rather than the item.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.View
import androidx.appcompat.app.AlertDialog
import flipboard.activities.DetailActivity
import flipboard.core.R
import flipboard.gui.section.FeedActionsHandler
import flipboard.gui.section.FeedItemAction
import flipboard.gui.section.PageSource
import flipboard.gui.section.SectionEvent
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager

/**
 * Implementing Function3 lets an instance be passed wherever an (ActionType, Boolean, Boolean) ->
 * Unit callback is expected.
 */
class DetailActionHandler(val activity: DetailActivity) : Function3<ActionType, Boolean, Boolean, Unit> {

    override fun invoke(action: ActionType, showList: Boolean, isUnfederatedUser: Boolean) {
        val section = activity.section
        // One ActionSource is shared by every branch, so each feed action gets the same activity,
        // section and "detail" origin.
        val np = ActionSource(activity, section, "detail")
        when (action) {


            ActionType.LIKE -> {

                val item = activity.item
                if (item != null) {
                    // An unfederated user liking an item whose service is "activity" gets an
                    // explanatory dialog with a get-started button instead of a like; the OK
                    // button has no listener.
                    if (isUnfederatedUser && item.service == "activity") {
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.federation_edu_action_like_for_unfederated_users_title)
                        builder.setMessage(R.string.federation_edu_action_like_for_unfederated_users_message)
                        builder.setPositiveButton(R.string.profile_view_get_started_button_title, GetStartedClickListener(activity))
                        builder.setNegativeButton(R.string.ok_button, null).show()
                    } else {
                        if (showList) {
                            FeedActionsHandler.openLikes(np, FeedItemAction.ItemAction(item))
                        } else {
                            val view = activity.findViewById<View>(android.R.id.content)
                            val service = item.service
                            if (section != null) {
                                // toggleLike needs a non-null section, so with no section the like
                                // tap does nothing.
                                SocialActions.toggleLike(activity, section, item, "detail", view, service, np.isPromoted)
                            }
                        }
                    }
                }
            }

            ActionType.COMMENT -> {

                val item2 = activity.item
                if (item2 != null) {
                    FeedActionsHandler.openComments(np, FeedItemAction.ItemAction(item2))
                }
            }

            ActionType.FLIP -> {

                val item3 = activity.item
                val webController = activity.webController
                val currentUrl = webController?.currentUrl
                // With showList and an item the flips list opens; otherwise either the page URL or
                // the item itself is flipped.
                if (showList && item3 != null) {
                    FeedActionsHandler.openFlips(np, FeedItemAction.ItemAction(item3))
                } else {
                    // Example: item webUrl "a", current URL "b", not an image, so a usage event is
                    // submitted and the text "b" is flipped; with no current URL nothing happens.
                    // Images and matching URLs flip the item with its topicName as title.
                    if (item3 == null || (!item3.isImage && currentUrl != item3.webUrl)) {
                        if (currentUrl != null) {
                            UsageEvents.createMagazineFlipEvent(null, activity.section, "detail").submit()
                            FeedActionsHandler.handleShareAction(np, PageSource.TextSource(currentUrl))
                        }
                    } else {
                        FeedActionsHandler.handleShareAction(np, PageSource.ItemSource(item3, title = item3.topicName))
                    }
                }
            }

            ActionType.SHARE -> {

                var item4 = activity.item
                val currentUrl2 = activity.webController?.currentUrl
                // The same URL test as flip: with no item, or after leaving the item's page, a
                // blank FeedItem is shared that carries only the current URL, which is null when
                // there is no web controller.
                if (item4 == null || (!item4.isImage && currentUrl2 != item4.webUrl)) {
                    item4 = FeedItem()
                    item4.sourceURL = activity.webController?.currentUrl
                }
                FeedActionsHandler.share(np, SectionEvent.ItemChange(item4))
            }

            ActionType.EXTERNAL_REPOST -> {

                val item5 = activity.item
                if (item5 != null) {
                    FeedActionsHandler.handleShareAction(np, PageSource.ItemSource(item5, item5.service, item5.topicName))
                }
            }


            ActionType.MASTODON_BOOST -> {
                val itemToBoost = activity.item
                if (itemToBoost != null) {
                    val itemProvider = FeedItemHolder(itemToBoost)
                    // The boost targets the flip attribution item when there is one, otherwise the
                    // item, and sends that item's socialActivityId to shareItem.
                    val attributionItem = itemToBoost.flipAttributionItem ?: itemToBoost
                    val observable = FlipboardManager.instance.apiClient.getService().shareItem(attributionItem.socialActivityId)
                    // shareItem runs on the IO scheduler and the observer is called on the main
                    // thread; the observer holds the displayed item, not the attribution item.
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SocialActivityObserver(itemProvider, np))
                }

            }
        }
    }
}
