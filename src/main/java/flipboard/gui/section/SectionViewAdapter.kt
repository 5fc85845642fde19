/*
 * Builds the pages of a flippable section feed, one page per entry in `groups`. instantiateItem
 * picks a page view from the group's page type and whether it carries an ad, then adds one item
 * view per group item through ItemViewFactory. While doing so it sets page-level flags from the
 * item mix and template areas: image or video page, full bleed, inverted colours and header
 * overlay. It then binds each item to its view, sets margins, lays the page out and attaches it to
 * the FlipView. destroyItem reverses this and keeps detached header toolbars in viewPool, which is
 * handed to setupHeader on later pages. seenItemIds is filled by the event-bus subscription and
 * read during page building, so hidden stories are rebuilt as the flagged-item view.
 */
package flipboard.gui.section

import android.graphics.Color
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.flipboard.data.models.ValidSectionLink

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.flip.FlipView
import flipboard.gui.FLButton
import flipboard.gui.FLChameleonImageView
import flipboard.gui.FLMediaView
import flipboard.gui.FLTextView
import flipboard.gui.section.item.ActivityItemView
import flipboard.gui.section.item.AdItemView
import flipboard.gui.section.item.AlbumItemView
import flipboard.gui.section.item.AudioView
import flipboard.gui.section.item.ImageItemViewPhone
import flipboard.gui.section.item.ImageItemViewTablet
import flipboard.gui.section.item.ListItemView
import flipboard.gui.section.item.PageboxGrid
import flipboard.gui.section.item.PageboxList
import flipboard.gui.section.item.PageboxPaginatedCarousel
import flipboard.gui.section.item.PostItemEnumeratedView
import flipboard.gui.section.item.RateMeItemView
import flipboard.gui.section.item.SectionLinkItemView
import flipboard.gui.section.item.StatusItemView
import flipboard.gui.section.item.VideoAdItemView
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.model.Invite
import flipboard.model.invalidInvite
import flipboard.model.ItemFromServer
import flipboard.model.SectionPageTemplate
import flipboard.model.SidebarGroup
import flipboard.model.TocSection
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.space.TopicSpaceSubsectionsBar
import flipboard.space.TopicSpaceView

import java.util.ArrayList
import java.util.LinkedHashSet

import unnamed.AdSectionPage
import io.reactivex.rxjava3.functions.Consumer
import unnamed.Logger
import unnamed.AuthorCaptionView
import unnamed.AutoPlayVideoItemView
import unnamed.ClassicPostView
import unnamed.ConfigLoader
import unnamed.DestroyPageRunnable
import unnamed.DiscoModStyle
import unnamed.DiscoveryModuleViewHolder
import unnamed.CrashReporter
import unnamed.FeedAdView
import unnamed.InflatedFeedItemView
import unnamed.FlipPagerAdapter
import unnamed.FullPageVideoView
import unnamed.GroupAdRemover
import unnamed.HomeCarouselPostView
import unnamed.InviteStore
import unnamed.FeedItemView
import unnamed.JsonHelper
import unnamed.LambdaConsumerObserver
import unnamed.MagazineCarouselCard
import unnamed.MraidAdView
import unnamed.NativeAdItemView
import unnamed.ClickActionListener
import unnamed.PageTemplates
import unnamed.PageboxView
import unnamed.PostCardView
import unnamed.RecommendedTopicsView
import unnamed.SimilarItemsView
import unnamed.SectionClickListener
import unnamed.SectionCover
import unnamed.SectionInfoClickListener
import unnamed.SectionOverlayView
import unnamed.SectionUsageTracker
import unnamed.SidebarPageboxTarget
import unnamed.StoryboardHeroItemView
import unnamed.StoryboardVideoView
import unnamed.StoryboardView
import unnamed.Tracing
import unnamed.ViewRecycler
import unnamed.LifecycleBinder

/**
 * The page count is groups.size, and every page is rebuilt from scratch in instantiateItem. The
 * constructor's listeners, flags and subsection data are only passed down to headers, subsection
 * bars and item views; the adapter keeps no per-page state of its own beyond viewPool and
 * seenItemIds.
 */
class SectionViewAdapter(
    val activity: FlipboardActivity,
    val section: Section,
    val contextSection: Section?,
    val subsectionLinks: List<ValidSectionLink>?,
    val subsectionListener: TopicSpaceView.SavedState?,
    val subsectionClickListener: ((ValidSectionLink) -> Unit)?,
    val itemClickListener: SectionView,
    val pageClickListener: SectionView,
    val sectionClickListener: SectionClickListener?,
    val sectionInfoClickListener: SectionInfoClickListener,
    val sectionCallbacks: () -> Unit,
    val sourceTag: String,
    val useCompactLayout: Boolean,
    val showDividers: Boolean,
    val itemStatsTracker: SectionUsageTracker,
    val hasSubsectionBar: Boolean,
    val pageCallbacks: GroupAdRemover,
) : FlipPagerAdapter() {

    /**
     * Because this is always true, the `!mraidCheckEnabled` term in instantiateItem's header test
     * is always false. Whether a page hides its header therefore depends only on its items.
     */
    val mraidCheckEnabled = true

    /**
     * Page order equals list order. getCount returns its size, instantiateItem reads groups[i],
     * and getItemPosition looks a page's group up in it, so the list and the adapter's
     * notifications have to change together.
     */
    var groups: List<Group> = listOf()

    /**
     * Holds IDs of stories the user hid during this adapter's life; instantiateItem passes
     * membership to the factory as isHidden. Being a set, repeated hide events for one ID store it
     * once.
     */
    val seenItemIds = LinkedHashSet<String>()

    init {
        // The subscription is tied to the activity's lifecycle. An event whose item has a null id
        // adds nothing, but still triggers a data-set change.
        LifecycleBinder.bindToActivity(AppUser.eventBus.subject, activity)
            .subscribe(LambdaConsumerObserver(Consumer<AppUser.Event> { event ->
                // A story the user hid is shown as the hidden placeholder from now on
                if (event is AppUser.HiddenStoryEvent) {
                    event.item.id?.let { seenItemIds.add(it) }
                    notifyDataSetChanged()
                }
            }))
    }

    /**
     * Passed to setupHeader for every header; destroyItem puts toolbars taken off destroyed
     * headers into its views list.
     */
    val viewPool = ViewRecycler(1)

    /**
     * Mutable on purpose: createItemView sets hasOpaqueHeader on an activity item before building
     * its nested child with the same instance. A fresh instance is made per item in
     * instantiateItem, so the change does not carry over to the next item.
     */
    data class ItemViewFlags(
        var area: SectionPageTemplate.Area,
        var inverted: Boolean,
        var hasOpaqueHeader: Boolean,
        var positionInSection: Int,
        var itemsOnPage: Int,
        var positionInGroup: Int,
    )

    /**
     * `o` must be a ViewGroup or the cast throws. Only a bare SectionPageView gets toolbar
     * recycling and deferred teardown; the FrameLayout wrapper used for a first page with a
     * subsection bar is only removed from the pager.
     */
    override fun destroyItem(group: ViewGroup, i: Int, o: Any) {
        group.removeView(o as ViewGroup)
        if (o is SectionPageView) {
            val headerView = o.getHeaderView()
            if (headerView != null) {
                val toolbar = headerView.getToolbar()
                if (toolbar != null) {
                    headerView.removeView(toolbar)
                    // Android refuses to add a view that still has a parent, so only a fully
                    // detached toolbar goes into the pool. Any other state is reported together
                    // with the parent's class.
                    if (toolbar.parent == null) {
                        // Keep a few detached toolbars around for reuse
                        synchronized(viewPool) {
                            (viewPool.views as ArrayList<View>).add(toolbar)
                            // This caps the pool at six toolbars, dropping the oldest. With six
                            // stored, adding a seventh makes the size 7, so index 0 is removed and
                            // six remain.
                            if (viewPool.views.size > 6) {
                                viewPool.views.removeAt(0)
                            }
                        }
                    } else {
                        CrashReporter.report("Parent was a ${toolbar.parent?.javaClass}", IllegalStateException("Toolbar still had a parent"))
                    }
                }
            }
            // Posting the teardown runs it on a later message of the view's queue, after
            // removeView has finished, not during the pager's removal pass.
            group.post(DestroyPageRunnable(o))
        }
    }

    override fun getCount(): Int {
        // Each group is exactly one page, so the count has no header or footer pages.
        return groups.size
    }

    /**
     * Maps a page back to its current index. If its group sits at index 3 after the list was
     * replaced, the page stays and moves to 3. If the group is gone, or the object is not a page
     * this adapter built, it returns -2.
     */
    override fun getItemPosition(o: Any): Int {
        val page = when (o) {
            is SectionPageView -> o
            is ViewGroup -> o.getChildAt(0) as? SectionPageView
            else -> null
        }
        if (page != null) {
            // indexOf compares with equals, so an equal group object in a new list still matches
            // the old page.
            val i = groups.indexOf(page.group)
            if (i >= 0) {
                return i
            }
        }

        // The page's group is no longer in the adapter
        return -2
    }

    /**
     * Builds the page for groups[i] in four stages. First it picks the page view by page type or
     * ad, then adds item views while adjusting page flags. Next it applies first-page header
     * styling and the optional subsection-bar wrapper, and finally it binds items, sets margins,
     * lays out and attaches. It returns the view that was attached: the page itself or its
     * wrapper. It returns null only when a pagebox group has no pagebox.
     */
    override fun instantiateItem(view: FlipView, i: Int): Any? {
        /**
         * Determine the group corresponding to this page.
         */
        val group = groups[i]

        /*
         * The header is hidden for pages made only of MRAID items
         * or holding a full-bleed MRAID item.
         */
        val optimisticHeader =
            (!mraidCheckEnabled || group.items.isEmpty() || group.items.all { it.type == "mraid" } || group.items.any { it.isMraidFullBleed })
        group.setHideHeader(optimisticHeader)
        // Favorite-cover pages change which layouts the factory chooses for posts and storyboards.
        val isFavoriteCover = group.pageType == Group.PageType.FAVORITE_COVER
        val context = activity
        val sectionData: TocSection = section.tocSection
        val seenItemIds = seenItemIds
        val itemClickListener = itemClickListener
        val actionHandler = sectionCallbacks
        val sourceTag = sourceTag

        Tracing.trace("SectionViewAdapter.getPageForGroup")

        val pageView2: SectionPageView

        // Groups with no stories show either an invite-driven cover or the empty-section view, not
        // item views.
        if (group.pageType == Group.PageType.NO_CONTENT) {
            // Invites are looked up by the section's remote ID. A missing entry gives null, and
            // the empty-section view is chosen unless the magazine test below applies.
            val invite = InviteStore.instance.invites.get(sectionData.remoteid)
            // The cover is used for a non-public magazine that has an invite, or whenever the
            // stored invite is the invalidInvite value. In both cases the cover receives that
            // invite.
            pageView2 = if ((section.isMagazine() && section.meta.magazineVisibility != "public" && invite != null) || invite == invalidInvite) {
                SectionCoverView(context, invite, section, contextSection, sourceTag)
            } else {
                NoContentSectionView(context, section, contextSection, sourceTag).also { page ->
                    FlipboardManager.instance.postOnMainThread { page.noContentView.setLoading(false) }
                }
            }
        } else if (group.pageType == Group.PageType.LOADING) {
            // A loading group reuses the empty-section view but leaves its loading indicator as
            // the view sets it.
            pageView2 = NoContentSectionView(context, section, contextSection, sourceTag)
        } else if (group.ad == null) {
            // Normal content page. Group ads take the branch at the end instead.
            pageView2 = SectionPageView(context, group, section, contextSection, itemStatsTracker, sourceTag)

            /**
             * Determine the type of items we are given in this group only once, instead of
             * for each item view.
             */
            val itemsAreImages = group.items.all { item ->
                item.type == "image"
            }
            val itemsAreVideos = group.items.all { item ->
                item.type == "video"
            }
            val itemsAreSections = group.items.all { item ->
                item.type == "section"
            }
            val itemsAreAudio = group.items.all { item ->
                item.type == "audio"
            }
            val inverted: Boolean
            if (group.items.isEmpty() || itemsAreImages) {
                pageView2.setImagePage(true)
                // Image-only pages are inverted on tablets and not on phones. Every other page
                // starts non-inverted, though later item rules may invert it.
                inverted = FlipboardManager.instance.isTablet()
            } else {
                if (itemsAreVideos) {
                    pageView2.setVideoPage(true)
                } else if (itemsAreSections) {
                    pageView2.setSectionTilePage(true)
                } else if (itemsAreAudio) {
                    pageView2.setAudioPage(true)
                }
                inverted = false
            }
            pageView2.setInverted(inverted)
            // Orientation selects which template areas and full-bleed flags apply to each item.
            val isPortrait = FlipboardManager.instance.appResources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // Only the first playable video on a page may auto-play
            var firstAutoPlayVideo = true
            for (positionInGroup in group.items.indices) {
                var item = group.items[positionInGroup]
                var itemType = item.type
                // An item with no type is reported and logged, then replaced by the first item
                // referring to it, if any. Its type is forced to "status". That type only steers
                // the page-flag rules below; the factory decides from the item's own properties.
                if (itemType == null) {
                    val itemJson = JsonHelper.toJson(item)
                    CrashReporter.report(itemJson, IllegalStateException("Unknown item in group"))
                    if (Logger.main.isEnabled) {
                        Log.i(Logger.TAG, "Not sure what kind of item $item is!")
                    }
                    item = item.referredByItems?.firstOrNull() ?: item
                    itemType = "status"
                }

                /*
                 * The area of this group's template that the item occupies.
                 */
                val template = group.template
                // Areas are indexed by the item's position, so the template must have at least as
                // many areas as the group has items.
                val area = template.getAreas(isPortrait)[positionInGroup]
                // Example: portrait with area.fullBleedPortrait true and no franchiseMeta gives
                // fullBleed true. The same area in a franchise group gives false, because the
                // franchise header stays in place.
                val fullBleedCapable = when {
                    isPortrait && area.fullBleedPortrait -> true
                    !isPortrait && area.fullBleedLandscape -> true
                    else -> false
                }
                val hasFranchiseMeta = group.franchiseMeta != null
                val fullBleed: Boolean = fullBleedCapable && !hasFranchiseMeta
                // A null excerpt or title counts as length 0, so both flags are false for it.
                val strippedExcerptLength = item.getStrippedExcerptText()?.length ?: 0
                val hasExcerpt: Boolean = strippedExcerptLength > 0
                val itemTitleLength = item.title?.length ?: 0
                val hasTitle: Boolean = itemTitleLength > 0
                val inflater = LayoutInflater.from(context)
                var itemView: FeedItemView?
                if (itemType == "pagebox") {
                    val pagebox: SidebarGroup? = group.pagebox
                    if (pagebox == null) {
                        Logger.main.error("Missing pagebox in pagebox group")
                        // A pagebox group without its pagebox drops the whole page: the page view
                        // already created is discarded and null goes back to the pager.
                        return null
                    }
                    val pageboxHints = pagebox.pageboxHints
                    // List pageboxes make the page full bleed only when the new item layouts are
                    // on; grid pageboxes leave the flag untouched.
                    val useListStyle = FlipboardManager.instance.useNewItemLayouts()
                    // These four education pagebox types share one generic layout. Its child views
                    // are looked up and wired by hand, and the PageboxView handles clicks on both
                    // its background and its button.
                    val eduTypes: List<String?> = listOf("pageboxCreateAccount", "pageboxAddService", "pageboxFindFriends", "pageboxCompleteProfile")
                    val type = pageboxHints.type
                    itemView = when (type) {
                        "pageboxList" -> {
                            (View.inflate(context, R.layout.item_pagebox_list, null) as PageboxList).also {
                                pageView2.setFullBleed(useListStyle)
                            }
                        }

                        "pageboxGrid" -> {
                            View.inflate(context, R.layout.item_pagebox_grid, null) as PageboxGrid
                        }

                        in eduTypes -> {
                            PageboxView(context, null, 0).also { view ->
                                View.inflate(view.context, R.layout.generic_education_view, view)
                                view.titleView = view.findViewById<FLTextView>(R.id.edu_module_title)
                                view.descriptionView = view.findViewById<FLTextView>(R.id.edu_module_body)
                                view.backgroundView = view.findViewById<FLMediaView>(R.id.edu_module_background)
                                view.actionButton = view.findViewById<FLButton>(R.id.edu_module_button)
                                view.logoView = view.findViewById<ImageView>(R.id.edu_module_header_icon)
                                view.backgroundView.setOnClickListener(view)
                                view.actionButton.setOnClickListener(view)
                            }
                        }

                        "pageboxCarousel" -> {
                            (View.inflate(context, R.layout.item_pagebox_paginated_carousel, null) as PageboxPaginatedCarousel).also {
                                // Carousel pageboxes are bound here at creation. They are also
                                // bound again in the binding loop near the end of the method, like
                                // every other item view.
                                pageView2.setFullBleed(true)
                                it.bindItem(contextSection, section, item)
                            }
                        }

                        else -> {
                            // An unrecognised pagebox type yields no view, and the page simply has
                            // nothing in that slot.
                            null
                        }
                    }
                } else {
                    // Example: a group whose first display number is 5 gives its third item
                    // (positionInGroup 2) the number 7. Numbered sections print this value.
                    val firstItemDisplayNumberInSection = group.firstItemDisplayNumber + positionInGroup
                    // A franchise header or a hidden header counts as opaque, and the factory then
                    // never lets an item bleed into it.
                    val hasOpaqueHeader = hasFranchiseMeta || group.hideHeader
                    val numberOfItems = group.template.numberOfItems
                    val itemViewFlags = ItemViewFlags(
                        area,
                        inverted,
                        hasOpaqueHeader,
                        firstItemDisplayNumberInSection,
                        numberOfItems,
                        positionInGroup,
                    )
                    // Picks the video that decides auto-play: the item itself, a post's inline
                    // H.264 video, or the inline video of the item a native ad refers to.
                    val videoItem: ItemFromServer? = when {
                        item.isVideo -> item
                        item.isPost -> item.inlineH264VideoItem
                        item.isNativeAd -> item.refersTo?.inlineH264VideoItem
                        else -> null
                    }
                    // Only an item with a playable H.264 URL uses up the page's single auto-play
                    // slot; items without one leave it for later items.
                    val allowAutoPlay = videoItem?.h264URL != null && firstAutoPlayVideo
                    if (allowAutoPlay) {
                        firstAutoPlayVideo = false
                    }
                    // isHidden comes from seenItemIds, so an item the user just hid is built as
                    // the flagged-item view with the hidden-item text.
                    itemView = ItemViewFactory.createItemView(
                        inflater,
                        pageView2,
                        section,
                        group,
                        item,
                        isFavoriteCover,
                        itemViewFlags,
                        allowAutoPlay,
                        seenItemIds.contains(item.id),
                        itemClickListener,
                        actionHandler,
                        false,
                        itemStatsTracker,
                    )
                    val useNewLayouts = FlipboardManager.instance.useNewItemLayouts()
                    // Only the first matching rule applies, so order matters. A post with a
                    // caption item hits the first rule and gets full bleed false; it never reaches
                    // the post rule below.
                    when {
                        item.captionItem != null || item.isStoryboardSection -> {
                            pageView2.setFullBleed(false)
                        }

                        // A post with no title, no excerpt and an available image is treated like
                        // an image. It bleeds only on phones, only if the image fits the area and
                        // only if the area allows full bleed.
                        itemType == "image" || (itemType == "post" && !hasExcerpt && !hasTitle && item.availableImage != null) -> {
                            if (!FlipboardManager.instance.isTablet() && item.canShowFullBleedImage(area.getWidth(isPortrait), area.getHeight(isPortrait)) && fullBleed) {
                                pageView2.setFullBleed(true)
                            }
                        }

                        itemType == "post" || itemType == "promotedAction" -> {
                            if (!section.meta.numbered) {
                                // Example: a post with 15 images on a one-area template fills the
                                // header as a gallery, so the page is not made full bleed. With 11
                                // images, the usual full-bleed test applies.
                                val hasManyImages = item.imageCount >= 12
                                val isOnlyItemOnPage = group.template.areas.size == 1
                                val shouldFillHeader = hasManyImages && isOnlyItemOnPage
                                val hasCaption = item.captionItem != null
                                if (!shouldFillHeader && fullBleed && (item.canShowFullBleedImage(area.getWidth(isPortrait), area.getHeight(isPortrait)) && !hasCaption)) {
                                    pageView2.setFullBleed(true)
                                }
                            }
                        }

                        item.isAlbum -> {
                            val albumItems = item.items
                            // Only a non-empty album that is the group's only item gets full page
                            // margins.
                            if (albumItems != null && albumItems.isNotEmpty() && positionInGroup == 0 && group.items.size == 1) {
                                pageView2.setFullMargin(true)
                            }
                        }

                        itemType == "audio" -> {
                            if (!FlipboardManager.instance.isTablet() && fullBleed) {
                                pageView2.setFullBleed(true)
                            }
                        }

                        itemType == "section" -> {
                            // This sets the flag both ways: a section tile bleeds only when the
                            // new layouts are on and the area allows full bleed.
                            pageView2.setFullBleed(useNewLayouts && fullBleed)
                        }

                        item.isSectionCover() -> {
                            pageView2.overlayHeader()
                        }

                        // A full-bleed MRAID item inverts the page and lays the header over it;
                        // whether it actually bleeds still follows the area.
                        item.isMraidFullBleed -> {
                            pageView2.setInverted(true)
                            pageView2.setFullBleed(fullBleed)
                            pageView2.overlayHeader()
                        }

                        item.isVideoAd -> {
                            if (group.template.numberOfItems == 1) {
                                // The header takes the ad's colour only on single-item templates.
                                // Color.parseColor throws IllegalArgumentException for a colour
                                // string it cannot parse.
                                pageView2.setHeaderBackground(Color.parseColor(item.backgroundColor))
                            }
                        }

                        item.isStoryBoard -> {
                            pageView2.setAlwaysHideSeperator(true)
                        }

                        item.isMraidAd() -> {
                            // A lone MRAID ad fills and inverts the page. With other items
                            // present, only an MraidAdView switches to a light background.
                            if (numberOfItems == 1) {
                                pageView2.setFullBleed(true)
                                pageView2.setInverted(true)
                            } else {
                                (itemView as? MraidAdView)?.setLightBackground(true)
                            }
                        }

                        else -> {
                        }
                    }
                }
                if (itemView != null) {
                    // Items the current user has hidden are swapped for the flagged layout after
                    // the factory ran, so the factory's view is discarded.
                    if (FlipboardManager.instance.currentUser.isItemHidden(item)) {
                        itemView = InflatedFeedItemView(context, R.layout.flagged_item)
                    }
                    // The click listener goes on the final view, so the flagged replacement also
                    // receives clicks.
                    itemView.getView().setOnClickListener(itemClickListener)
                    pageView2.addItemView(itemView)
                }
            }
        } else {
            // This branch is reached only when group.ad is non-null, so the assertion holds. An ad
            // page always holds exactly one ad view and is always full bleed.
            val ad: Ad = group.ad!!.ad
            val pageView3: AdSectionPage = AdSectionPage(context, group, section, contextSection, sourceTag, ad)
            val adView = View.inflate(context, R.layout.item_ad, null) as AdItemView
            adView.setAdData(section, group.ad)
            adView.setVideoInfo(pageView3.ad)
            pageView3.addItemView(adView)
            pageView3.setFullBleed(true)
            pageView2 = pageView3
        }
        // First-page styling follows the context section when there is one, not the section whose
        // items are shown.
        val pageSection = contextSection ?: section
        // Only the first page is styled by section kind, and the first matching kind wins. Topic,
        // package and profile pages overlay an uninverted header with no background; a magazine
        // only gets the cover flag.
        if (i == 0) {
            if (pageSection.isTopic()) {
                pageView2.overlayHeader()
                pageView2.headerOverlaid = true
                pageView2.topicHeader = true
                pageView2.headerBackgroundVisible = false
                pageView2.setInverted(false)
            } else if (pageSection.isMagazine()) {
                pageView2.setMagazineCoverPage(true)
            } else if (pageSection.isPackage()) {
                pageView2.overlayHeader()
                pageView2.headerOverlaid = true
                pageView2.collectionHeader = true
                pageView2.largeTitle = true
                pageView2.headerBackgroundVisible = false
                pageView2.setInverted(false)
            } else if (pageSection.isProfile()) {
                pageView2.overlayHeader()
                pageView2.headerOverlaid = true
                pageView2.profileHeader = true
                pageView2.largeTitle = true
                pageView2.headerBackgroundVisible = false
                pageView2.setInverted(false)
            }
        }
        pageView2.setFirstPageInFeed(i == 0)
        // The subsection bar appears only on the first page and only when the adapter was created
        // with hasSubsectionBar.
        val showSubsectionBar = hasSubsectionBar && i == 0
        val pageView: View
        if (showSubsectionBar) {
            val subsectionBar = TopicSpaceSubsectionsBar(context)
            val subsectionLinks = subsectionLinks
            // An empty link list is still bound below but leaves the bar hidden; a null list skips
            // binding.
            subsectionBar.setSubsectionBarVisible(subsectionLinks != null && subsectionLinks.isNotEmpty())
            val pagerLayout = FrameLayout(context)
            LinearLayout(context).let { container ->
                container.setPadding(0, container.resources.getDimensionPixelSize(R.dimen.home_carousel_title_bar_height), 0, 0)
                container.orientation = LinearLayout.VERTICAL
                if (subsectionLinks != null) {
                    subsectionBar.setShowUnderline(false)
                    subsectionBar.bindSubsections(
                        subsectionLinks,
                        sectionData.remoteid,
                        this.subsectionListener,
                        { link: ValidSectionLink ->
                            this@SectionViewAdapter.subsectionClickListener?.invoke(link)
                        }
                    )
                }
                container.addView(subsectionBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                container.addView(pageView2, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F))
                pagerLayout.addView(container)
            }
            // Added to the FrameLayout after the container, so the overlay is drawn above the bar
            // and the page.
            val sectionOverlay = SectionOverlayView(context)
            val allowOverlayLogo = group.template.allowOverlayLogo
            val overlayClickListener = ClickActionListener(2, section, sectionOverlay.actionButton)
            val overlayButton: FLChameleonImageView = sectionOverlay.actionButton
            overlayButton.setOnClickListener(overlayClickListener)
            // The action button shows for customizable sections, dynamic feeds and sections the
            // user follows.
            val showButton = section.isCustomizable() || section.meta.dynamicFeed || FlipboardManager.instance.currentUser.isFollowing(section)
            sectionOverlay.showButton = showButton
            // This is true for cover-stories and topic sections, which get the personalize icon on
            // a translucent square instead of the caret.
            val showPersonalize = section.isCoverStories() || section.isTopic() || (section.isTopic() && !section.isReadOnly())
            sectionOverlay.showPersonalize = showPersonalize
            if (showPersonalize) {
                overlayButton.setImageResource(R.drawable.ic_personalize)
                overlayButton.setBackgroundResource(R.drawable.semi_transparent_square_overlay)
            } else {
                overlayButton.setImageResource(R.drawable.ic_caret)
            }
            // The logo shows only on cover stories whose template allows an overlay logo.
            sectionOverlay.logoView.visibility = if (allowOverlayLogo && section.isCoverStories()) View.VISIBLE else View.GONE
            overlayButton.visibility = if (sectionOverlay.showButton) View.VISIBLE else View.GONE
            pagerLayout.addView(sectionOverlay)
            pageView = pagerLayout
        } else {
            // When a subsection bar wraps the page, setupHeader is not called. Otherwise it is
            // skipped only for the loading first page of a magazine.
            if (!pageSection.isMagazine() || i != 0 || group.pageType != Group.PageType.LOADING) {
                pageView2.setupHeader(sectionInfoClickListener, pageClickListener, sectionClickListener, showDividers, useCompactLayout, viewPool, subsectionLinks, subsectionListener, subsectionClickListener)
            }
            pageView = pageView2
        }
        // Binds the i-th page item to the i-th item view. Example: 3 items and 2 views bind the
        // first two and report the third instead of throwing.
        val feedItems = pageView2.pageItems
        val itemCalc = feedItems.size
        val itemViews = pageView2.itemViews
        val calcViews = itemViews.size
        for (itemsInPage in 0 until itemCalc) {
            val item = feedItems[itemsInPage] as FeedItem
            if (itemsInPage < calcViews) {
                val itemView: FeedItemView = itemViews[itemsInPage] as FeedItemView
                itemView.bindItem(pageView2.contextSection, pageView2.section, item)
                // Sidebar pagebox targets also need the group's pagebox, which bindItem alone does
                // not pass.
                if (itemView is SidebarPageboxTarget) {
                    itemView.setPagebox(pageView2.group.pagebox)
                }
            } else {
                CrashReporter.report(
                    "${JsonHelper.toJson(feedItems)}\n\nnumber of items = $itemCalc\nnumber of itemViewHolders = $calcViews",
                    IllegalStateException("SectionPage: number of itemViewHolders mismatch with number of items")
                )
            }
        }
        // Image, video and section-tile pages use one uniform margin for both arguments; other
        // pages use separate between-item and outside margins.
        if (pageView2.isImagePage || pageView2.isVideoPage || pageView2.isSectionTilePage) {
            pageView2.setItemMargins(pageView2.resources.getDimensionPixelSize(R.dimen.section_item_image_page_margin), pageView2.resources.getDimensionPixelSize(R.dimen.section_item_image_page_margin))
        } else {
            pageView2.setItemMargins(pageView2.resources.getDimensionPixelSize(R.dimen.section_item_between), pageView2.resources.getDimensionPixelSize(R.dimen.section_item_outside))
        }
        // Layout runs before attaching, so the pager receives a fully built page.
        pageView2.layoutPage()
        // Passes the wrapper when a subsection bar was added, with the flag false in that case.
        view.attachPage(pageView, !showSubsectionBar)
        return pageView
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Identity comparison works because instantiateItem returns the attached view itself.
        return view === any
    }

    /**
     * Item views are built in an object so nested cases, such as activity items and roundups, can
     * call back into createItemView.
     */
    object ItemViewFactory {

        /**
         * The first matching branch of the if/else chain wins. The hidden check comes first, so a
         * hidden item never builds a real view, and group types are checked before item kinds.
         * When no branch yields a view, the flagged layout is returned, so the result is never
         * null.
         */
        @JvmStatic
        fun createItemView(
            inflater: LayoutInflater,
            container: ViewGroup,
            section: Section,
            group: Group?,
            item: FeedItem,
            isFavoriteCover: Boolean,
            viewFlags: ItemViewFlags,
            allowAutoPlay: Boolean,
            isHidden: Boolean,
            clickListener: View.OnClickListener,
            actionHandler: () -> Unit,
            isNested: Boolean,
            usageTracker: SectionUsageTracker?,
        ): FeedItemView {
            val positionInSection = viewFlags.positionInSection
            val inverted = viewFlags.inverted
            val itemsOnPage = viewFlags.itemsOnPage
            val area = viewFlags.area
            val isPortrait = FlipboardManager.instance.appResources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // Same orientation rule as in the adapter, except that any opaque header, not just
            // franchise metadata, disables full bleed.
            val fullBleed = ((isPortrait && area.fullBleedPortrait) || (!isPortrait && area.fullBleedLandscape)) && !viewFlags.hasOpaqueHeader
            // Example: on a 1080×1920 portrait screen, an area of width 1.0 and height 0.4 gives
            // 1080/768 ≈ 1.41, which counts as wide. Width 1.0 and height 0.5 give 1.125, which
            // does not.
            val ratio = (Resources.getSystem().displayMetrics.widthPixels.toFloat() * area.getWidth(isPortrait)) / (Resources.getSystem().displayMetrics.heightPixels.toFloat() * area.getHeight(isPortrait))
            // Areas clearly wider than high get the landscape layouts
            val isWide = ratio > 1.25
            var itemView: FeedItemView?
            if (isHidden) {
                val flaggedView = InflatedFeedItemView(inflater.context, R.layout.flagged_item)
                itemView = flaggedView
                val removedText = flaggedView.getView().findViewById<View>(R.id.removed_text) as FLTextView
                removedText.setText(inflater.context.resources.getString(R.string.hidden_item_text_hidden))
            } else if (item.groupType == "recommendedTopics") {
                itemView = RecommendedTopicsView(inflater.context, container).apply {
                    viewUsageTracker = usageTracker
                }
            } else if (item.groupType == "recommendedMagazines") {
                itemView = MagazineCarouselCard(inflater.context).apply {
                    sectionViewUsageTracker = usageTracker
                }
            } else if (item.isDiscoMod) {
                // Example: a tablet template with one area and an item of 5 sub-items gives GRID;
                // the same item on a phone, or with 3 sub-items, gives CAROUSEL. The style is
                // stored on the item and passed to the view.
                val isGridCapable = group?.template?.numberOfItems == 1 && (item.items?.size ?: 0) >= 4
                item.discoModStyle = if (FlipboardManager.instance.isTablet() && isGridCapable) {
                    DiscoModStyle.GRID
                } else {
                    DiscoModStyle.CAROUSEL
                }
                itemView = DiscoveryModuleViewHolder(inflater.context, container, usageTracker, group?.template, item.discoModStyle)
            } else if (item.isStoryBoard) {
                itemView = StoryboardView(inflater.context).apply {
                    sectionViewUsageTracker = usageTracker
                    this.viewFlags = viewFlags
                    storyBoardClickListener = clickListener
                    onHorizontalPageChange = actionHandler
                }
            } else if (FlipboardManager.instance.useNewItemLayouts() && group != null && group.items?.size == 1 && !isNested && item.isRoundUp() && !isFavoriteCover) {
                itemView = SimilarItemsView(inflater.context).apply {
                    setSectionViewUsageTracker(usageTracker)
                    setTag(item)
                    val onlyRoundupView = createItemView(
                        inflater,
                        this,
                        section,
                        group,
                        item,
                        isFavoriteCover,
                        viewFlags,
                        false,
                        false,
                        clickListener,
                        actionHandler,
                        true,
                        usageTracker
                    )
                    setChildView(onlyRoundupView)
                    onlyRoundupView.bindItem(null, section, item)
                }
            } else if (item.isStatus) {
                // When the notes config is on, status items from the app's own service use the
                // caption view; third-party statuses keep the status layout.
                itemView = if (ConfigLoader.getConfig().EnableVenetiaNotes && !item.isFromThirdPartyService) {
                    AuthorCaptionView(inflater.context)
                } else {
                    inflater.inflate(R.layout.item_status, container, false) as StatusItemView
                }
            } else if (item.isVideo && group?.template == PageTemplates.fullVideo) {
                itemView = FullPageVideoView(inflater.context).apply {
                    getView().setTag(item)
                }
            } else if (item.isVideo && item.service != "youtube" && item.customizerVideoUrl != null) {
                itemView = StoryboardVideoView(inflater.context)
            } else if (item.isVideo && item.h264URL != null && item.posterImage != null) {
                itemView = AutoPlayVideoItemView(inflater.context).apply {
                    sectionViewUsageTracker = usageTracker
                    this.allowAutoPlay = allowAutoPlay
                    setTag(item)
                }
            } else if (item.isImage) {
                if (FlipboardManager.instance.isTablet()) {
                    itemView = (inflater.inflate(R.layout.item_image_tablet, container, false) as ImageItemViewTablet).apply {
                        findViewById<View>(R.id.attribution).tag = item
                    }
                } else {
                    itemView = (inflater.inflate(R.layout.item_image_phone, container, false) as ImageItemViewPhone).apply {
                        setInverted(inverted)
                        // Phone images bleed only when the image fits the area's proportions and
                        // the area allows full bleed.
                        setIsFullBleed(item.canShowFullBleedImage(area.getWidth(isPortrait), area.getHeight(isPortrait)) && fullBleed)
                    }
                }
            } else if (item.isPromoted() && item.refersTo?.isStoryboardSection == true) {
                // A promoted storyboard gets a hero view only with the new layouts on a
                // storyboard-promo template. Otherwise it yields null and ends up as the flagged
                // layout.
                if (FlipboardManager.instance.useNewItemLayouts() && group?.template == PageTemplates.storyboardPromo) {
                    itemView = StoryboardHeroItemView(inflater.context).apply {
                        getView().setTag(item.refersTo ?: item)
                    }
                } else {
                    itemView = null
                }
            } else if (item.isStoryboardSection) {
                // All three paths build a hero view tagged with the item; only the first position
                // on a home carousel or favorite cover also sets the carousel-cover flag.
                if (FlipboardManager.instance.useNewItemLayouts() && (isFavoriteCover || group?.template == PageTemplates.homeCarousel)) {
                    if (viewFlags.positionInGroup == 0) {
                        itemView = StoryboardHeroItemView(inflater.context).apply {
                            setHomeCarouselCover(group?.pageType == Group.PageType.FAVORITE_COVER)
                            getView().setTag(item)
                        }
                    } else {
                        itemView = StoryboardHeroItemView(inflater.context).apply {
                            getView().setTag(item)
                        }
                    }
                } else {
                    itemView = StoryboardHeroItemView(inflater.context).apply {
                        getView().setTag(item)
                    }
                }
            } else if (item.isPost || item.isVideo || item.isPromotedAction) {
                // Post-like items try these layouts in order: home carousel, favorite cover,
                // numbered section, then generic card or classic view.
                if (FlipboardManager.instance.useNewItemLayouts() && group?.template == PageTemplates.homeCarousel) {
                    itemView = HomeCarouselPostView(inflater.context).apply {
                        setAllowAutoPlay(allowAutoPlay)
                        setHomeCarouselCover(group!!.pageType == Group.PageType.FAVORITE_COVER)
                        getView().setTag(item)
                    }
                } else if (FlipboardManager.instance.useNewItemLayouts() && group != null && isFavoriteCover) {
                    itemView = HomeCarouselPostView(inflater.context).apply {
                        setAllowAutoPlay(allowAutoPlay)
                        setHomeCarouselCover(group.pageType == Group.PageType.FAVORITE_COVER)
                        getView().setTag(item)
                    }
                } else if (section.meta.numbered) {
                    itemView = (inflater.inflate(R.layout.item_post_enumerated, container, false) as PostItemEnumeratedView).apply {
                        // The number shown is the item's display number in the section, computed
                        // by the adapter.
                        setNumber(positionInSection)
                        getView().setTag(item)
                    }
                } else {
                    // Example: in a profile section, the item with display number 1 never bleeds,
                    // even when its area and image allow it.
                    val isFirstProfileItem = section.isProfile() && positionInSection == 1
                    val mustFullBleed = fullBleed && item.canShowFullBleedImage(area.getWidth(isPortrait), area.getHeight(isPortrait)) && !isFirstProfileItem
                    val postView: FeedItemView
                    if (FlipboardManager.instance.useNewItemLayouts()) {
                        val cardView = PostCardView(inflater.context)
                        cardView.setAllowAutoPlay(allowAutoPlay)
                        // Example: 12 or more images with one item on the page makes a gallery
                        // post; such a post never gets the forced full bleed below.
                        val isGalleryPost = item.imageCount >= 12 && itemsOnPage == 1
                        // The card may bleed only from a full-width area at the top of the page,
                        // on pages with 1 item or at least 3. A two-item page is never eligible.
                        cardView.setCanFullBleed(area.getY(isPortrait) == 0.0f && area.getWidth(isPortrait) == 1.0f && !isFirstProfileItem && (itemsOnPage == 1 || itemsOnPage >= 3))
                        if (!isGalleryPost && mustFullBleed) {
                            cardView.setMustFullBleed(true)
                        }
                        cardView.setIsGalleryPost(isGalleryPost)
                        cardView.setCanShowTopicTag(itemsOnPage <= 1)
                        postView = cardView
                    } else {
                        val classicView = ClassicPostView(inflater.context)
                        classicView.setMustFullBleed(mustFullBleed)
                        classicView.setOneUp(itemsOnPage == 1)
                        postView = classicView
                    }
                    itemView = postView
                    postView.getView().setTag(item)
                }
            } else if (item.isAlbum) {
                val albumItems = item.items
                // An album with no sub-items gets no view and falls through to the flagged layout.
                if (albumItems != null && albumItems.isNotEmpty()) {
                    itemView = (inflater.inflate(R.layout.item_album, container, false) as AlbumItemView).apply {
                        findViewById<View>(R.id.attribution).tag = item
                    }
                } else {
                    itemView = null
                }
            } else if (item.isAudio) {
                // Wide areas use the landscape audio layout; full bleed extends the audio view
                // into the header.
                val audioView = if (isWide) {
                    inflater.inflate(R.layout.audio_item_land, container, false) as AudioView
                } else {
                    inflater.inflate(R.layout.audio_item_core, container, false) as AudioView
                }
                itemView = audioView
                audioView.setFullBleedIntoHeader(fullBleed)
                audioView.setTag(item)
            } else if (item.isType("list")) {
                itemView = inflater.inflate(R.layout.item_list_tablet, container, false) as ListItemView
            } else if (item.isSection()) {
                val linkView = if (isWide) {
                    inflater.inflate(R.layout.section_link_item_land, container, false) as SectionLinkItemView
                } else {
                    inflater.inflate(R.layout.section_link_item_core, container, false) as SectionLinkItemView
                }
                itemView = linkView
                linkView.setIsFullBleed(fullBleed)
                linkView.getView().setTag(item)
            } else if (item.isSectionCover()) {
                itemView = SectionCover(inflater.context).apply {
                    getView().setTag(item)
                }
            } else if (item.isActivityItem) {
                val activityView = inflater.inflate(R.layout.item_activity, container, false) as ActivityItemView
                itemView = activityView
                // Marking the header opaque before the nested build makes the child's fullBleed
                // false. The child is built nested and not hidden, with auto-play off, and both
                // views are tagged with the referred item. A missing refersTo throws here.
                viewFlags.hasOpaqueHeader = true
                val refersTo = item.refersTo!!
                val childView = createItemView(inflater, activityView, section, group, refersTo, isFavoriteCover, viewFlags, false, false, clickListener, actionHandler, true, usageTracker)
                activityView.setChildView(childView)
                activityView.getView().setTag(item.refersTo)
                childView.getView().setTag(item.refersTo)
            } else if (item.isNativeAd && item.flintAd?.sub_type != "magazine") {
                itemView = NativeAdItemView(inflater.context, item.dfpUnifiedNativeAd != null)
            } else if (item.isMraidAd()) {
                // Reuses the ad holder's existing overlay view and detaches it from any previous
                // parent so this page can add it. The non-null cast fails when there is no
                // overlay.
                val mraidView = item.adHolder?.overlay as MraidAdView
                itemView = mraidView
                (mraidView.getView().parent as? ViewGroup)?.removeView(mraidView.getView())
            } else if (item.isMraidAdx()) {
                // Same reuse-and-detach pattern as above, with the ad view put into flipping mode.
                val adView = item.adHolder?.overlay as FeedAdView
                itemView = adView
                adView.setFlipping(true)
                (adView.getView().parent as? ViewGroup)?.removeView(adView.getView())
            } else if (item.isRateMe) {
                itemView = inflater.inflate(R.layout.item_rate_me, container, false) as RateMeItemView
            } else if (item.isVideoAd) {
                itemView = (inflater.inflate(R.layout.item_video_ad, container, false) as VideoAdItemView).apply {
                    // A video ad sharing its page with other items is blended into the page.
                    if (itemsOnPage > 1) {
                        setBlend(true)
                    }
                }
            } else {
                itemView = null
            }

            if (itemView != null) {
                // The background selector follows the page's inverted flag, so an item matches its
                // page's colours.
                if (inverted) {
                    itemView.getView().setBackgroundResource(R.drawable.rich_item_white_selector)
                } else {
                    itemView.getView().setBackgroundResource(R.drawable.rich_item_grey_selector)
                }
                return itemView
            }

            // Reached when the chain produced no view, for example an unknown item kind or an
            // empty album.
            return InflatedFeedItemView(inflater.context, R.layout.flagged_item)
        }
    }
}
