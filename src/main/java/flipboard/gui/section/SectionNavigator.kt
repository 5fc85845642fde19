/*
 * Decides what opens when a feed item is tapped. openItem first tries a custom tab for web
 * resources when custom tabs are enabled: it binds the service when there is no session, then
 * builds the toolbar state, menu actions and referrer from the item. If no session is available,
 * it falls through to native handling. That path unwraps ads, logging the click and possibly
 * deep-linking, then dispatches on the item type to a section, an album section, comments, video
 * or item detail. startItemActivity adds the promotion and carousel extras, makes sure the section
 * holds the item, and starts the detail screen.
 */
package flipboard.gui.section

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

import com.flipboard.customTabs.CustomTabsData
import com.flipboard.customTabs.CustomTabsReceiver

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

import java.util.Locale
import java.util.Objects

import kotlinx.serialization.json.Json

import unnamed.AlbumItem
import unnamed.ConfigLoader
import androidx.core.graphics.drawable.toBitmap
import unnamed.PackageItemModel
import unnamed.CustomFeedSuggestions
import unnamed.CustomTabsActionListener
import unnamed.CustomTabsActions
import unnamed.CustomTabsDataStore
import unnamed.CustomTabsHelper
import unnamed.CustomTabsToolbarState
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.BrowserDisplayModeFragment
import unnamed.IntentFactory
import unnamed.ActionSource
import unnamed.StatusItem
import unnamed.SectionCoverItem
import unnamed.PendingIntentFlags
import unnamed.PreferenceStore
import unnamed.AdvertisedItem
import unnamed.ContentRequest
import unnamed.FeedSectionItem
import unnamed.SocialCardUtils
import unnamed.StringFormatter
import unnamed.ImageItem
import unnamed.CommonUtils
import unnamed.VideoItem
import unnamed.VideoIntents
import unnamed.NamedResource

object SectionNavigator {
    /**
     * Checks run in a fixed order: custom tab, then ad unwrapping, then item types. The first
     * matching branch returns, and a SectionCoverItem target opens nothing.
     */
    @JvmStatic
    fun openItem(
        coreItem: PackageItemModel<FeedItem>,
        section: Section,
        positionInCarousel: Int? = null,
        activity: FlipboardActivity,
        isInternalNav: Boolean,
        view: View?,
        navFrom: String,
        expanded: Boolean = false,
        isPromoted: Boolean = false
    ) {
        val itemData = coreItem.data
        val tocSection = section.tocSection
        // Web items open in a custom tab with Flipboard's action buttons when a custom tabs session is available.
        if (coreItem is NamedResource<*> && BrowserDisplayModeFragment.customTabsEnabled) {
            // -1 is stored in CustomTabsData when the item was not opened from a carousel.
            val position = positionInCarousel ?: -1
            // bindCustomTabsService connects asynchronously and is not awaited, so the session
            // read below may still be null right after binding. In that case the item falls
            // through to the native paths.
            if (CustomTabsHelper.session == null) {
                // A null package name means no browser supporting custom tabs was found, so no
                // bind is attempted.
                val packageName = CustomTabsClient.getPackageName(activity, null)
                if (packageName != null) {
                    CustomTabsHelper.packageName = packageName
                    CustomTabsClient.bindCustomTabsService(activity, packageName, CustomTabsHelper.connection)
                }
            }
            val session = CustomTabsHelper.session
            if (session != null) {
                val feedItem = itemData.item
                val data = CustomTabsData(tocSection.remoteid, itemData.id, navFrom, position, isPromoted)
                // The tab data is kept in memory and also serialized as JSON to preferences, so a
                // copy persists outside this in-memory store.
                CustomTabsDataStore.data = data
                val editor = PreferenceStore.preferences().edit()
                editor.putString("pref_key_custom_tabs_data", Json.encodeToString(CustomTabsData.serializer(), data))
                editor.apply()

                val toolbarState = CustomTabsToolbarState(0)
                toolbarState.serviceTypeState.value = SocialNetwork.fromService(feedItem.service ?: "flipboard")
                // A section for which isFlipboardSection is false counts as external: the like and
                // share counts use the external variant and those two buttons are hidden.
                val isExternal = !section.isFlipboardSection()
                val commentary = feedItem.commentary
                val likeState = toolbarState.like
                likeState.updateCount(commentary.likeCount(isExternal))
                toolbarState.comment.updateCount(commentary.commentCount())
                val shareState = toolbarState.share
                shareState.updateCount(commentary.shareCount(isExternal))
                likeState.updateSelected(feedItem.isLiked)
                likeState.updateEnabled(feedItem.isLikeableByUser(FlipboardManager.instance.currentUser))
                likeState.updateVisible(!isExternal)
                shareState.updateEnabled(feedItem.canShareLink)
                shareState.updateVisible(!isExternal)
                toolbarState.flip.updateEnabled(feedItem.canShareUrl())

                val builder = CustomTabsIntent.Builder(session)
                // Slide animations are set only when animations are enabled; otherwise the
                // browser's defaults apply.
                if (FlipboardManager.instance.areAnimationsEnabled()) {
                    builder.setStartAnimations(activity, R.anim.slide_in_from_end, R.anim.stack_push)
                    builder.setExitAnimations(activity, R.anim.stack_pop, R.anim.slide_out_to_end)
                }
                builder.setShowTitle(true)
                // The browser's own share action is turned off, leaving the menu items and
                // secondary toolbar below to carry the actions.
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                builder.setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder().setToolbarColor(Color.BLACK).build()
                )
                val closeIcon = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_back)!!
                DrawableCompat.setTint(closeIcon, Color.WHITE)
                builder.setCloseButtonIcon(closeIcon.toBitmap())

                val service = itemData.serviceForActions
                val serviceType = toolbarState.serviceType
                val likeLabel = SocialCardUtils.getLikeActionLabel(activity, FlipboardManager.instance.getConfigService(service))
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                // Each action passes a different number to createPendingIntent along with its
                // action id. The two service-specific entries below share one number because at
                // most one of them is added.
                builder.addMenuItem(likeLabel, CustomTabsActions.createPendingIntent(activity, 555, CustomTabsActions.Action.Like.id))
                builder.addMenuItem(
                    activity.getString(R.string.social_action_commentary),
                    CustomTabsActions.createPendingIntent(activity, 556, CustomTabsActions.Action.Comment.id)
                )
                builder.addMenuItem(
                    activity.getString(R.string.flip_button),
                    CustomTabsActions.createPendingIntent(activity, 557, CustomTabsActions.Action.Flip.id)
                )
                builder.addMenuItem(
                    activity.getString(R.string.share_button),
                    CustomTabsActions.createPendingIntent(activity, 558, CustomTabsActions.Action.Share.id)
                )
                // A service-specific action is added only for the MASTODON and EXTERNAL service
                // types; other types get none.
                if (serviceType == SocialNetwork.MASTODON) {
                    builder.addMenuItem(
                        activity.getString(R.string.social_action_boost_on_mastodon),
                        CustomTabsActions.createPendingIntent(activity, 559, CustomTabsActions.Action.MastodonBoost.id)
                    )
                } else if (serviceType == SocialNetwork.EXTERNAL) {
                    builder.addMenuItem(
                        activity.getString(R.string.social_action_repost),
                        CustomTabsActions.createPendingIntent(activity, 559, CustomTabsActions.Action.ExternalShare.id)
                    )
                }

                val listener = CustomTabsActionListener(activity, section, navFrom, coreItem)
                // The state and listener go into shared holders on CustomTabsActions, so each
                // opened item replaces the previous one's.
                CustomTabsActions.state = toolbarState
                CustomTabsActions.listener = listener
                val remoteViews = CustomTabsActions.createRemoteViews(activity, toolbarState)
                // Clicks on any of viewIds in the secondary toolbar fire this single broadcast to
                // CustomTabsReceiver.
                val pendingIntent = PendingIntent.getBroadcast(
                    activity.applicationContext,
                    8765309,
                    Intent(activity.applicationContext, CustomTabsReceiver::class.java),
                    PendingIntentFlags.getPendingIntentFlags()
                )
                builder.setSecondaryToolbarViews(remoteViews, CustomTabsActions.viewIds, pendingIntent)

                val customTabsIntent = builder.build()
                // When the item has no referrer, one is built by formatting the configured
                // WebViewRefererString with the URL-encoded item url.
                var referrer = feedItem.referrer
                if (referrer == null) {
                    val sourceUrl = coreItem.url
                    val webViewRefererString = ConfigLoader.getConfig().WebViewRefererString
                    referrer = StringFormatter.format(webViewRefererString, CommonUtils.urlEncode(sourceUrl))
                }
                customTabsIntent.intent.putExtra("android.intent.extra.REFERRER", referrer)
                customTabsIntent.launchUrl(activity, Uri.parse(coreItem.url))
                // Suggestions are shown after the tab launches, and only when the custom feeds
                // preference is on; it defaults to off.
                if (PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false)) {
                    CustomFeedSuggestions.show(activity, itemData.feedId)
                }
                // Returning here skips all native handling; without a session, the code below runs
                // instead.
                return
            }
        }

        var target: PackageItemModel<FeedItem> = coreItem
        var ad: Ad? = null
        // For an ad wrapper holding a non-null ad, the click is logged first. target then becomes
        // the wrapped item, so the type checks below see the real content.
        if (coreItem is AdvertisedItem<FeedItem>) {
            ad = coreItem.adValue
            if (ad != null) {
                PaginatorAdManager.logAdClick(coreItem.clickTrackingUrls, ad)
                if (ad.deeplink_clicks) {
                    // If the ad can be deeplinked to the user's app, send them there.
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(ad.click_value)))
                    return
                }
                target = coreItem.item
            }
        }
        // An item counts as promoted if the caller says so or an ad was unwrapped above.
        val isPromotedItem = isPromoted || ad != null
        if (target is SectionCoverItem) {
            return
        }
        if (target is FeedSectionItem) {
            // A navFrom of "layout" becomes "section_item" for section links; any other value
            // passes through unchanged.
            val linkNavFrom = if (navFrom == "layout") "section_item" else navFrom
            // Passing the ad and the current section makes the opened section record the ad fields
            // and this section's id as its source.
            SectionFragmentBuilder.fromValidSectionLink(target.sectionLink, ad, section)
                .launch(activity, linkNavFrom, tocSection.remoteid, target.data.id)
            return
        }
        if (target is AlbumItem) {
            val albumItem = itemData.item
            val primaryItem = albumItem.primaryItem
            val detailSectionLink = primaryItem.detailSectionLink
            // A detail section link on the primary item takes priority; otherwise an in-memory
            // section is built from the album's items.
            if (detailSectionLink != null) {
                SectionFragmentBuilder.fromFeedSectionLink(detailSectionLink).launch(activity, "item-album")
                return
            }
            if (primaryItem.isStatus) {
                // For status albums, only the first item with no referrers gets the primary item
                // as its single referrer.
                albumItem.items?.firstOrNull { it.referredByItems == null }?.referredByItems = listOf(primaryItem)
            }
            // requireNotNull throws IllegalArgumentException when the album has no id.
            val albumSection = Section(
                false,
                requireNotNull(albumItem.id),
                albumItem.feedType,
                albumItem.title,
                albumItem.service,
                primaryItem.authorImage?.image
            )
            val items = albumItem.items
            // The album list is copied into a new ArrayList; a null list yields an empty section.
            albumSection.replaceItems(if (items != null) ArrayList(items) else emptyList())
            // Items without a sourceURL take the album's sourceURL; items that have their own keep
            // it.
            for (itemInStory in albumSection.items.filter { it.sourceURL == null }) {
                itemInStory.sourceURL = albumItem.sourceURL
            }
            // As in fromFeedItems, the section is marked ended and preloaded, and it is added to
            // the user only when no section with that id exists.
            albumSection.endOfFeed = true
            albumSection.isPreloaded = true
            val user = FlipboardManager.instance.currentUser
            if (user.findSection(albumSection.tocSection.remoteid) == null) {
                user.addSection(albumSection)
            }
            SectionFragmentBuilder(albumSection).launch(activity, "item-album")
            return
        }
        if (target is StatusItem) {
            // Status items open their comments instead of a detail screen, with "layout_item" as
            // the source.
            val actionContext = ActionSource(activity, section, "layout_item")
            FeedActionsHandler.openComments(actionContext, FeedItemAction.ItemAction(itemData.item, true))
            return
        }
        // On tablets every non-video item goes to detail here. So the ContentRequest usage event
        // below is logged only on phones, and the isInternalNav extras are never added on tablets.
        if (FlipboardManager.instance.isTablet() && target !is VideoItem) {
            startItemActivity(
                IntentFactory.createItemDetailIntent(activity, itemData.id, tocSection.remoteid, navFrom, expanded),
                coreItem, ad, section, positionInCarousel, activity, view, isPromotedItem
            )
            return
        }
        if (target is VideoItem) {
            // The section link id is passed only when the section meta has no videoIcon; otherwise
            // null is passed.
            val videoSectionId = itemData.sectionLink?.remoteId?.takeIf { !section.meta.videoIcon }
            VideoIntents.startVideoWithDefaults(activity, tocSection.remoteid, videoSectionId, itemData.item, navFrom, false, null, 0)
            return
        }
        // Content requests log an enter event with nav_from set to story_roundup and view_count
        // set to 0, then fall through to the regular detail launch.
        if (target is ContentRequest<*>) {
            val roundupItem = itemData.item
            val event = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general)
            event.set(UsageEvent.CommonEventData.section_id, tocSection.remoteid)
            event.set(UsageEvent.CommonEventData.partner_id, section.partnerId)
            event.set(UsageEvent.CommonEventData.item_partner_id, roundupItem.partnerID)
            event.set(UsageEvent.CommonEventData.nav_from, "story_roundup")
            event.set(UsageEvent.CommonEventData.view_count, 0)
            event.submit()
        }
        val intent = IntentFactory.createItemDetailIntent(activity, itemData.id, tocSection.remoteid, navFrom, expanded)
        if (isInternalNav) {
            // If navigating from somewhere in Flipboard, pass along the "isInternalNav" info.
            intent.putExtra("launched_by_flipboard_activity", activity.launchedByFlipboard)
            intent.putExtra("opened_from_seneca", true)
        }
        startItemActivity(intent, coreItem, ad, section, positionInCarousel, activity, view, isPromotedItem)
    }

    /**
     * Changes both the given intent and the section before starting the detail screen.
     */
    @JvmStatic
    fun startItemActivity(
        intent: Intent,
        coreItem: PackageItemModel<FeedItem>,
        ad: Ad?,
        section: Section,
        positionInCarousel: Int?,
        activity: FlipboardActivity,
        view: View?,
        isPromoted: Boolean
    ) {
        intent.putExtra("extra_item_promoted", isPromoted)
        if (positionInCarousel != null) {
            // The carousel position extra is left out when the position is null, rather than
            // written as a sentinel.
            intent.putExtra("position_in_round_up_item_carousel", positionInCarousel)
        }
        val itemData = coreItem.data
        // Adds the item only when the section has no entry with its id, so repeated opens do not
        // duplicate it.
        if (section.getItem(itemData.id) == null) {
            section.addItems(listOf(itemData.item))
        }
        if (FlipboardManager.instance.isTablet() && view != null) {
            // On tablets with a view, the animation scales up from the view's full bounds and the
            // method returns early. The image fade-in and tap-to-expand logging below therefore
            // run only on other paths.
            val options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()
            IntentFactory.startItemDetail(activity, itemData.item, section, intent, options)
            return
        }
        IntentFactory.startItemDetail(activity, itemData.item, section, intent, null)
        // Image items fade in. When their ad metrics carry a tapToExpand url, that url is logged
        // along with the ad, which may be null.
        if (coreItem is ImageItem<*>) {
            activity.overridePendingTransition(R.anim.fade_in, 0)
            val tracking = coreItem.adMetrics
            if (tracking != null) {
                val trackingUrl = tracking.tapToExpand
                if (trackingUrl != null) {
                    PaginatorAdManager.logAdMetricFlag(trackingUrl, ad, true, null, false)
                }
            }
        }
    }
}
