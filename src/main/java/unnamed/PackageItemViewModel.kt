/*
 * Handles user actions for a package item in a section feed: opening items and links, running
 * profile menu actions, showing an item's overflow menu and sharing the section. Shared state goes
 * through sectionState. Its usage trackers count taps, and its paused-sections map gets the
 * section set to true before certain navigation and before sharing. Calls that take a referrer
 * replace a null referrer with an empty string.
 */
package unnamed

import android.view.View
import com.flipboard.data.models.ValidSectionLink
import flipboard.activities.FlipboardActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.gui.section.FeedActionsHandler
import flipboard.gui.section.OverflowMenuSource
import flipboard.gui.section.SectionEvent
import flipboard.gui.section.SectionNavigator
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.Section
import com.google.android.material.bottomsheet.BottomSheetDialog

class PackageItemViewModel(
    val activity: FlipboardActivity,
    val feedSection: Section?,
    val section: Section,
    val linkCallback: ((ValidSectionLink) -> Unit)?,
    val sectionState: ChangeTracker?,
    val feedItem: FeedItem?,
    val onDismiss: (() -> Unit)?,
    val referrer: String?,
    val itemListener: SimilarArticleInserter?
) {

    fun openSection(
        packageItem: PackageItemModel<FeedItem>,
        view: View,
        referrer: String?,
    ) {
        // The tap count goes up only if a tracker exists for this section; with no sectionState,
        // nothing is counted.
        val requestState = sectionState?.usageTrackers()?.get(section)
        requestState?.let {
            it.values.itemTappedCount++
        }
        // Plain section items are not marked as changed
        if (packageItem !is FeedSectionItem) {
            sectionState?.pausedSections()?.put(section, true)
        }
        // The promoted flag is read from this view model's own feedItem, not from the tapped
        // packageItem; a null feedItem counts as not promoted.
        val promoted = feedItem?.isPromoted()==true
        SectionNavigator.openItem(
            packageItem,
            section,
            activity = activity,
            isInternalNav = false,
            view = view,
            navFrom = referrer ?: "",
            isPromoted = promoted
        )
        // Runs after navigation has started. The call throws ClassCastException if the item's data
        // is not a FeedItem.
        itemListener?.insertSimilarItems(packageItem.data.item)
    }

    fun onClickSubsection(link: ValidSectionLink) {
        linkCallback?.invoke(link)
    }

    fun openValidLink(
        link: ValidSectionLink,
        referrer: String?
    ) {
        SectionFragmentBuilder.fromValidSectionLink(link, null, null)
            .launch(activity, referrer ?: "")
    }

    /**
     * Unrecognised values are ignored. The videos and packageCount branches build a section id
     * from the profile's userid and do nothing when it is null.
     */
    fun onMenuAction(itemValue: String) {
        when (itemValue) {
            "videos" -> {
                val userid = section.tocSection.userid
                if (userid!=null){
                    SectionFragmentBuilder.fromSectionId("flipboard/list%2Fvideos%2F${userid}").launch(activity, "profile")
                }
            }

            "packageCount" -> {
                val userid = section.tocSection.userid
                if (userid!=null){
                    SectionFragmentBuilder.fromSectionId("flipboard/list%2Fpackage%2F${userid}").launch(activity, "profile")
                }
            }
            "favorite" -> {
                val userid = section.tocSection.userid
                // The return leaves onMenuAction when userid is null, so no likes screen is
                // opened.
                IntentFactory.openCuratorLikes(activity, userid ?: return, "profile")
            }
            "follower" -> {
                val bottomSheetDialog = BottomSheetDialog(activity)
                bottomSheetDialog.setContentView(FollowersListView(activity, section.tocSection.userid!!).rootView)
                bottomSheetDialog.show()
            }
            "magazineCount"->{
                val prefixUri= section.title
                val intent = GenericFragmentActivity.createIntent(activity, prefixUri, 10, "profile", 0)
                // The new activity gets the section title as its URI prefix and the section's
                // remote id as an extra.
                intent.putExtra("extra_section_id", section.tocSection.remoteid)
                activity.startActivity(intent)
            }
        }
    }

    fun openFeedItem(
        item: FeedItem,
        view: View?,
        showImageAsThumbnail: Boolean,
        deletable: Boolean,
        deletableIfComment: Boolean
    ) {
        val isPromoted = feedItem?.isPromoted()==true
        // The menu is built for the passed item, while the section, referrer and promoted flag
        // come from this view model.
        FeedActionsHandler.showOverflowMenu(
            ActionSource(activity, section, referrer ?: "", isPromoted, true),
            OverflowMenuSource.OverflowMenuData(item, view, deletable, showImageAsThumbnail, deletableIfComment)
        )
    }

    fun showSection(referrer: String?) {
        // Marks the section in the paused-sections map before sharing, the same way openSection
        // does for items that are not FeedSectionItem.
        sectionState?.pausedSections()?.put(section, true)
        FeedActionsHandler.share(ActionSource(activity, section, referrer ?: ""), SectionEvent.SectionChange(section))
    }

    companion object {
        @JvmStatic
        fun PackageItemViewModel.openSectionLink(link: ValidSectionLink) {
            openValidLink(link, referrer)
        }
    }
}
