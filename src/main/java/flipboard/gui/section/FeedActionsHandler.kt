/*
 * Turns user gestures on feed items and sections into app actions: sharing, flipping into a
 * magazine, opening the commentary screen, and building an item's overflow sheet. Every entry
 * point takes an ActionSource and reads from it the activity, the optional section, the navFrom
 * tag and the share and promotion flags. The commentary openers and the overflow menu return early
 * when that section is null. The three commentary openers differ only in the display type and the
 * expand flag they put into the intent. Sharing runs in the activity's lifecycle scope, and the
 * overflow menu's share row calls back into share with its own ActionSource.
 */
package flipboard.gui.section

import androidx.lifecycle.lifecycleScope

import com.flipboard.composeBridge.ComposeBridgeActivity
import com.flipboard.share.ItemShareHelper

import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.Image
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

import kotlinx.coroutines.launch

import unnamed.ActionSource
import unnamed.BaseFlipboardApplication
import unnamed.BookmarkAction
import unnamed.CommentaryDisplayType
import unnamed.CommentaryFactory
import unnamed.PresenterType
import unnamed.ConfigLoader
import unnamed.UiUtils
import androidx.core.content.ContextCompat
import unnamed.FollowAction
import unnamed.ImageValidator
import unnamed.IntentExtras
import unnamed.ItemOverflowAction
import unnamed.OverflowMenuAction
import unnamed.MuteAction
import unnamed.MagazineFollowAction
import unnamed.SectionActionHandler
import unnamed.RemoveAction
import unnamed.RemoveItemHelper
import unnamed.ReportAction
import unnamed.SaveImageAction
import unnamed.SectionLinkConsumer
import unnamed.ActionSheetBuilder
import unnamed.ServiceRegistry
import unnamed.ShowLessAction
import unnamed.SocialActions
import unnamed.UrlUtil
import unnamed.UsageEvents
import unnamed.SocialActivityLoader

/**
 * Handles interaction with a feed item
 */
object FeedActionsHandler {
    /**
     * Dispatches a share action for the given page source.
     */
    @JvmStatic
    fun handleShareAction(source: ActionSource, pageSource: PageSource) {
        // Each PageSource case takes its own route: items go through the flip flow, plain text
        // opens the compose screen, and sections request an invite link from the API before
        // anything is shown.
        val navFrom = source.navFrom
        val activity = source.activity
        when (pageSource) {
            is PageSource.ItemSource -> {
                // A null caption falls back to "flipboard"; the source's showShare flag and a
                // fixed true are passed through to flipItem unchanged.
                SocialActions.flipItem(
                    source.activity,
                    pageSource.caption ?: "flipboard",
                    source.section,
                    pageSource.item,
                    source.navFrom,
                    pageSource.title,
                    source.showShare,
                    true
                )
            }

            is PageSource.TextSource -> {
                SocialActions.openComposeForFlip(activity, pageSource.text, source.section, navFrom, null)
            }

            is PageSource.SectionSource -> {
                val section = pageSource.section
                // The invite request is asynchronous: SectionLinkConsumer receives the result
                // along with the activity, the section and navFrom, and the empty trailing lambda
                // is the second subscribe callback, which does nothing.
                FlipboardManager.instance.apiClient
                    .createSectionInvite(activity, section.tocSection.remoteid, section.title, section.tocSection.imageUrl, false, null)
                    .subscribe(
                    SectionLinkConsumer(activity, section, navFrom)) {}
            }
        }
    }

    /**
     * Opens the commentary screen on its comments view for an ItemAction. Nothing happens when the
     * source has no section or when CommentaryFactory.create returns null for the item. Unlike
     * openLikes and openFlips, this method forwards the action's expandCommentOnOpen value instead
     * of fixing it to false.
     */
    @JvmStatic
    fun openComments(source: ActionSource, action: FeedItemAction) {
        // The when has a single branch because ItemAction is the only subtype of the sealed
        // FeedItemAction.
        when (action) {
            is FeedItemAction.ItemAction -> {
                val section = source.section ?: return
                val activity = source.activity
                val displayType = CommentaryDisplayType.COMMENTS
                // The created commentary object serves only as a gate: a null result stops the
                // screen from opening, and the object itself is not placed in the intent.
                if (CommentaryFactory.create(
                        activity,
                        action.item,
                        section,
                        action.isMagazineComment,
                        source.navFrom
                    ) != null
                ) {
                    val intent = ComposeBridgeActivity.createIntent(activity, PresenterType.Commentary)
                    // The display type is stored as its position in CommentaryDisplayType, so
                    // reordering that enum changes what the receiving screen decodes.
                    intent.putExtra("extra_commentary_display_type", displayType.ordinal)
                    intent.putExtra("extra_expand_comment_on_open", action.expandCommentOnOpen)
                    intent.putExtra("extra_is_magazine_comment", action.isMagazineComment)
                    // Section and item are written through IntentExtras helpers, while the flags
                    // use plain string keys; those keys have to match the ones the commentary
                    // presenter reads.
                    IntentExtras.putSection(intent, section)
                    IntentExtras.putItem(intent, action.item)
                    intent.putExtra("extra_nav_from", source.navFrom)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Shares the given target, either a [FeedItem] or a [Section]
     */
    @JvmStatic
    fun share(source: ActionSource, target: SectionEvent) {
        // All work runs in the activity's lifecycleScope, so the coroutine is cancelled if the
        // activity is destroyed before it finishes.
        source.activity.lifecycleScope.launch {
            val applicationContext = source.activity.applicationContext
            // The application context is cast to BaseFlipboardApplication to reach its component,
            // which supplies the share repository used by both branches.
            val shareServiceProvider =
                (applicationContext as BaseFlipboardApplication).component
            val service = shareServiceProvider.shareRepository()

            when (target) {
                is SectionEvent.SectionChange -> {
                    // a section is shared through a synthetic item that links to it
                    val section = target.section
                    val syntheticItem = FeedItem()
                    // The id is derived from the section's remote id; for example, remoteid "abc"
                    // gives "synthetic-share-section-abc", so repeated shares of one section get
                    // the same id.
                    syntheticItem.id =
                        "synthetic-share-section-${section.tocSection.remoteid}"
                    syntheticItem.type = "section"

                    // Sections with an nglFeedConfig are labelled "bundle", while others keep
                    // their TOC feed type; the link below repeats the same rule so that item and
                    // link agree.
                    val feedType =
                        if (section.nglFeedConfig != null) "bundle" else section.tocSection.feedType
                    syntheticItem.feedType = feedType

                    syntheticItem.title = section.title
                    // The config's header description takes precedence, and the TOC description is
                    // used only when there is no config or its header description is null.
                    syntheticItem.description =
                        section.nglFeedConfig?.headerDescription ?: section.tocSection.description
                    syntheticItem.sourceURL = section.meta.sourceURL
                    // The single FeedSectionLink carries the item's title, description, feed type
                    // and source URL, plus the service, the remote id and the TOC image as the
                    // cover, giving the share flow a target that points at the section.
                    val link = FeedSectionLink()
                    link.type = "link"
                    link.feedType =
                        if (section.nglFeedConfig != null) "bundle" else section.tocSection.feedType
                    link.service = section.service
                    link.remoteid = section.tocSection.remoteid
                    link.title = section.title
                    link.description =
                        section.nglFeedConfig?.headerDescription ?: section.tocSection.description
                    link.image = Image(originalURL = section.tocSection.imageUrl)
                    link.sourceURL = section.meta.sourceURL
                    syntheticItem.sectionLinks = listOf(link)
                    // The section passed as context is source.section, which may be null or may
                    // differ from target.section.
                    service.shareItem(
                        context = source.activity,
                        item = syntheticItem,
                        section = source.section,
                        navFrom = source.navFrom,
                        isNavFromItemPromoted = source.isPromoted,
                    )
                }
                is SectionEvent.ItemChange -> {
                    // An item is shared directly, with the same context, navFrom and promotion
                    // flag as a section share.
                    service.shareItem(
                        context = source.activity,
                        item = target.item,
                        section = source.section,
                        navFrom = source.navFrom,
                        isNavFromItemPromoted = source.isPromoted,
                    )
                }
            }
        }
    }

    interface ShareServiceProvider {
        fun getShareService(): ItemShareHelper
    }

    /**
     * Opens the commentary screen listing the likes of a [FeedItem]
     */
    @JvmStatic
    fun openLikes(source: ActionSource, action: FeedItemAction) {
        when (action) {
            is FeedItemAction.ItemAction -> {
                // Returns without opening anything when the source has no section, the same check
                // openComments makes.
                val section = source.section ?: return
                val activity = source.activity
                val displayType = CommentaryDisplayType.LIKES
                if (CommentaryFactory.create(
                        activity,
                        action.item,
                        section,
                        action.isMagazineComment,
                        source.navFrom
                    ) != null
                ) {
                    val intent = ComposeBridgeActivity.createIntent(activity, PresenterType.Commentary)
                    intent.putExtra("extra_commentary_display_type", displayType.ordinal)
                    // Likes never expand the comment field, so this flag is fixed to false.
                    intent.putExtra("extra_expand_comment_on_open", false)
                    intent.putExtra("extra_is_magazine_comment", action.isMagazineComment)
                    IntentExtras.putSection(intent, section)
                    IntentExtras.putItem(intent, action.item)
                    intent.putExtra("extra_nav_from", source.navFrom)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Opens the commentary screen listing the flips of a [FeedItem]
     */
    @JvmStatic
    fun openFlips(source: ActionSource, action: FeedItemAction) {
        when (action) {
            is FeedItemAction.ItemAction -> {
                val section = source.section ?: return
                val activity = source.activity
                // Same flow as openLikes; only the display type differs.
                val displayType = CommentaryDisplayType.FLIPS
                if (CommentaryFactory.create(
                        activity,
                        action.item,
                        section,
                        action.isMagazineComment,
                        source.navFrom
                    ) != null
                ) {
                    val intent = ComposeBridgeActivity.createIntent(activity, PresenterType.Commentary)
                    intent.putExtra("extra_commentary_display_type", displayType.ordinal)
                    intent.putExtra("extra_expand_comment_on_open", false)
                    intent.putExtra("extra_is_magazine_comment", action.isMagazineComment)
                    IntentExtras.putSection(intent, section)
                    IntentExtras.putItem(intent, action.item)
                    intent.putExtra("extra_nav_from", source.navFrom)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Shows the overflow menu of a feed item. Which entries appear depends on the item, the section
     * and the flags of [menuData]. Nothing is shown when the source has no section.
     */
    @JvmStatic
    fun showOverflowMenu(source: ActionSource, menuData: OverflowMenuSource.OverflowMenuData) {
        val section = source.section ?: return

        val activity = source.activity
        val anchor = menuData.anchor
        val item = menuData.item
        val canLike = menuData.canLike
        val canFlip = menuData.canFlip
        val canShare = menuData.canShare
        val showShare = source.showShare

        // The tap_item_overflow event is submitted on every call that passes the section check,
        // before any row is added; null and -1 fill the remaining event arguments.
        UsageEvents.buildItemEvent(
            UsageEvent.EventCategory.item,
            UsageEvent.EventAction.tap_item_overflow,
            section,
            item,
            null,
            -1
        ).submit()
        val sheet = ActionSheetBuilder(activity)
        // The header is optional; when one is built, it is also handed to ShowLessAction below.
        val header = ItemMenuHelper.buildHeader(activity, item, section, "layout_overflow")
        if (header != null) {
            sheet.setHeader(header)
        }
        // actions on the third party service the item comes from
        if (item.isFromThirdPartyService && FlipboardManager.instance.currentUser.getAccount(item.service) != null) {
            // A null services map is treated as empty, so an unknown service skips all the
            // third-party rows.
            val services = ServiceRegistry.servicesById ?: emptyMap()
            val service = services[item.service]
            if (service != null) {
                val displayName = service.displayName()
                if (displayName != null) {
                    // The bookmark state and domain host come from the flip attribution item when
                    // one exists, and from the item itself otherwise.
                    val flipAttributionItem = item.flipAttributionItem ?: item
                    val domainHost =
                        flipAttributionItem.activityPubServiceDomain
                    // ActivityPub items get a boost row; tapping it builds a SocialActivityLoader
                    // for the activity, item and section and invokes it with the lambda's
                    // argument.
                    if (item.isFromActivityPub) {
                        val title = activity.getString(
                            R.string.social_action_boost_on_service_format,
                            displayName
                        )
                        val drawableBoost =
                            ContextCompat.getDrawable(activity, R.drawable.ic_boost_thin)!!
                        sheet.addIconItem(
                            title = title,
                            subtitle = null,
                            titleId = 0,
                            iconDrawable = drawableBoost,
                            domainHost = domainHost,
                            action = { SocialActivityLoader(
                                activity,
                                item,
                                section,
                            ).invoke(it) }
                        )
                    }
                    if (item.isFromActivityPub) {
                        // The bookmark row reflects the current state: a bookmarked item shows the
                        // filled icon and the "bookmarked" wording, and BookmarkAction receives
                        // that state as pressedValue.
                        val verbStringId = when (flipAttributionItem.isBookmarked) {
                            true -> R.string.social_action_bookmarked_on_service_format
                            else -> R.string.social_action_bookmark_on_service_format
                        }
                        val title = activity.getString(verbStringId, displayName)
                        val iconResourceId = when (flipAttributionItem.isBookmarked) {
                            true -> R.drawable.ic_bookmark_filled
                            else -> R.drawable.ic_bookmark
                        }
                        val iconDrawable = ContextCompat.getDrawable(activity, iconResourceId)!!
                        sheet.addIconItem(
                            title = title,
                            subtitle = null,
                            titleId = 0,
                            iconDrawable = iconDrawable,
                            domainHost = domainHost,
                            action = BookmarkAction(
                                item = flipAttributionItem,
                                pressedValue = flipAttributionItem.isBookmarked
                            )
                        )
                    }
                    // The follow row is offered for Bluesky and ActivityPub items, but only when
                    // the original found from the attribution item has an author section link; its
                    // title names both the author and the service.
                    if (item.isFromBluesky||item.isFromActivityPub) {
                        val sectionLink =
                            flipAttributionItem.findOriginal().authorSectionLink
                        if (sectionLink != null) {
                            val title = activity.getString(
                                R.string.social_action_follow_user_on_service_format,
                                sectionLink.authorDisplayName,
                                displayName
                            )
                            sheet.addIconItem(
                                title = title,
                                subtitle = null,
                                titleId = 0,
                                iconDrawable = ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.find_friends
                                )!!,
                                domainHost = domainHost,
                                action = FollowAction(
                                    sectionLink,
                                    item
                                )
                            )
                        }
                    }
                }
            }
        }

        // The liked state picks the label, the icon and the fourth argument: a liked item passes
        // android.R.color.transparent where an unliked one passes 0.
        if (canLike && item.isLikeableByUser(FlipboardManager.instance.currentUser)) {
            val liked = item.isLiked
            sheet.addItem(
                if (liked) R.string.item_was_liked_state else R.string.like_button,
                0,
                if (liked) R.drawable.ic_blnc_heart_filled else R.drawable.ic_blnc_heart,
                if (liked) android.R.color.transparent else 0, false,
                { OverflowMenuAction(activity, section, item, anchor).invoke(it) }
            )
        }

        // Show-less and mute are never offered for items with a flintAd. Otherwise && binds before
        // ||, so the rows appear either when feed tuning is on and the section is customizable, or
        // whenever the item can be muted. For example, with tuning off but canMute true, the rows
        // are still shown.
        if (item.flintAd == null && (FlipboardManager.isFeedTuningEnabled() && section.isCustomizable() || item.canMute)) {
            sheet.addItem(
                R.string.show_less_like_this,
                0,
                R.drawable.ic_show_less_like_this,
                0,
                false,
                ShowLessAction(activity, item, section, header)
            )

            // The mute row is always added together with the show-less row, right after it.
            addMuteRow(activity, sheet, item, true, MuteAction(item, section))
        }

        // Pin and unpin are gated by a config flag and shown only to the owner of a magazine
        // section, never for promoted items; the pinned state chooses the label and the icon.
        if (ConfigLoader.getConfig().EnableVenetiaMagazineAdvancement) {
            if (section.isMagazine() && section.isOwnedBy(
                    FlipboardManager.instance.currentUser.uid
                ) && !item.isPromoted()
            ) {
                sheet.addItem(
                    if (item.pinned) R.string.item_action_unpin else R.string.item_action_pin,
                    0,
                    if (item.pinned) R.drawable.ic_blnc_pinned_filled else R.drawable.ic_blnc_pin,
                    0, false,
                    { MagazineFollowAction(activity, item, section).invoke(it) }
                )
            }
        }

        // Flip and share both require canShareUrl in addition to the caller's flag; the flip uses
        // "layout_overflow" as navFrom and passes the item's promoted state in the slot where
        // handleShareAction passes showShare.
        if (canFlip && item.canShareUrl()) {
            sheet.addItem(
                R.string.action_sheet_flip_item_into_magazine,
                0,
                R.drawable.ic_blnc_flip,
                0,
                false,
                { SocialActions.flipItem(activity, "flipboard", section, item, "layout_overflow", null, item.isPromoted(), true) }
            )
        }

        // Sharing re-enters share with a fresh ActionSource tagged "layout_overflow" that keeps
        // the original showShare, so it follows the same ItemChange path as any other share.
        if (canShare && item.canShareUrl()) {
            sheet.addItem(
                R.string.share_button,
                0,
                R.drawable.ic_blnc_share,
                0,
                false,
                { share(ActionSource(activity, section, "layout_overflow", showShare = showShare), SectionEvent.ItemChange(item)) }
            )
        }

        // View-on-web and report are added unconditionally, so every sheet that gets past the
        // section check has at least these two rows.
        sheet.addItem(
            R.string.view_on_web_popover,
            0,
            R.drawable.ic_open_in_new,
            0,
            false,
            ItemOverflowAction(activity, item, section)
        )

        // Copy link appears only when the item has a sourceURL and normalizeUrl returns non-null;
        // the normalized URL is passed as both arguments of copyText.
        item.sourceURL?.let { sourceURL ->
            UrlUtil.normalizeUrl(sourceURL)?.let {
                sheet.addItem(
                    R.string.copy_link_button,
                    0,
                    R.drawable.ic_link,
                    0,
                    false,
                    { _ -> UiUtils.copyText(activity, it, it) }
                )
            }
        }

        // Save image is offered only when ImageValidator accepts the item.
        if (ImageValidator.canSaveImage(item)) {
            sheet.addItem(
                R.string.save_image_to_device,
                0,
                R.drawable.icon_download,
                0,
                false,
                SaveImageAction(activity, item, section)
            )
        }

        sheet.addItem(
            R.string.flag_inappropriate,
            0,
            R.drawable.ic_report,
            0,
            false,
            ReportAction(activity, item, section)
        )

        // Removal needs both a permission (section owner or item author) and a remove id from
        // RemoveItemHelper; if either is missing, neither the remove row nor the promote-to-cover
        // row appears.
        val isOwner = section.isOwnedBy(FlipboardManager.instance.currentUser.uid)
        val isAuthor = item.isAuthor(
            FlipboardManager.instance.currentUser
        )
        val removeId = RemoveItemHelper.findRemoveId(item, section)
        if ((isOwner || isAuthor) && removeId != null) {
            // The label switches to the group wording when the section is a group.
            sheet.addItem(
                if (section.isGroup()) R.string.action_sheet_remove_from_group else R.string.action_sheet_remove,
                0,
                R.drawable.ic_remove_circle_outline,
                0,
                false,
                RemoveAction(activity, item, section)
            )

            // Promote to cover is limited to the section owner, so an item's author alone does not
            // get it, and it is skipped for status items; SectionActionHandler is created with 1,
            // the item and the section.
            if (isOwner && !item.isStatus) {
                sheet.addItem(
                    R.string.action_sheet_promote_to_cover,
                    0,
                    R.drawable.ic_add_photo_alternate,
                    0, false,
                    { SectionActionHandler(1, item, section).invoke(it) }
                )
            }
        }
        // The sheet is shown only after every row is added, so the order of rows on screen follows
        // the order of the calls above.
        sheet.show()
    }
}
