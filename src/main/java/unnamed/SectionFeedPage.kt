/*
 * Builds a vertically scrolling feed page for one section and keeps it in step with the section's
 * updates, the scroll position and the ad manager. Subscriptions made in onCreate pass each
 * section update to processSectionUpdate, which clears, buffers or appends adapter rows and, at
 * end of feed, flushes pending rows and adds header and actions rows. Downward scrolling runs
 * onScrolled, which logs the ads reached, advances lastVisiblePosition and itemsShownSinceAd, then
 * calls tryFetchAd to decide whether to request another ad. Those fields are shared by the
 * listeners, the update handler and the consent callback; views are built in the constructor,
 * listeners are attached in onCreate and ad state is released in onDestroy.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.flipboard.data.models.ValidSectionLink
import com.google.android.material.snackbar.Snackbar

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.ActivePageRecyclerViewWrapper
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.component.PaywallIndicatorView
import flipboard.gui.section.SectionNavigator
import flipboard.home.TabletTocActivity
import flipboard.model.Ad
import flipboard.model.AdUnit
import flipboard.model.FeedItem
import flipboard.model.NglFeedConfig
import flipboard.model.toValidItem
import flipboard.service.AppUser
import flipboard.service.AdManager
import flipboard.service.AdItemsMapper
import flipboard.service.AdKeyChecker
import flipboard.service.AdListLoader
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.service.FeedUpdater
import flipboard.space.TopicSpaceView

import kotlinx.coroutines.launch

import java.util.TreeMap

/**
 * A [SectionPage] that displays a feed based on the Package layout.
 */
class SectionFeedPage(
    private val activity: FlipboardActivity,
    private val lifecycle: ChangeTracker,
    section: Section,
    sourceNav: String,
    private val showFlipButton: Boolean,
    private val isHomeCarousel: Boolean,
    private val top: Int = 0,
    private val sectionLinkFilter: ((ValidSectionLink) -> Unit)? = null,
    private val originSection: Section? = null,
    private val validSectionLinks: List<ValidSectionLink>? = null,
    prevState: TopicSpaceView.SavedState? = null,
    parentSection: Section? = null,
    startingFeedItem: FeedItem? = null,
    showTopMargin: Boolean = true
) : SectionPage(section, lifecycle, sourceNav) {

    /**
     * Holds the logger for position save and restore and ad placement messages, plus the row count
     * used when prefetching.
     */
    companion object {
        val LOGGER = Logger("curated package")
        /**
         * Passed to adapter.getVisibleItems when choosing rows to prefetch, while usage reporting
         * passes 0 to the same call.
         */
        private const val PackageItemSize = 5

        /**
         * Closes the page, going back to the home screen unless briefing plus mode is active.
         */
        @JvmStatic
        fun exitToHome(actionBar: PackageActionBar) {
            // In briefing-plus mode the briefing screen opens instead of a home activity and this
            // page's activity closes with the pop transition, so the intent code below does not
            // run.
            if (FlipboardManager.instance.isBriefingPlus()) {
                val context = actionBar.context
                BriefingLauncher.openBriefing(context, "single_item_back", "briefing_plus_read_more_on_flipboard")
                actionBar.findActivity().overridePendingTransition(R.anim.stack_pop, R.anim.slide_out_to_end)
                actionBar.findActivity().finish()
                return
            }
            val activity = actionBar.findActivity()
            val intent: Intent
            // Home carousel mode returns to the carousel activity and every other mode returns to
            // the table-of-contents activity; both intents carry the same flags and the
            // "single_item_back" nav source.
            if (FlipboardManager.instance.homeMode == FlipboardManager.HomeMode.HOME_CAROUSEL) {
                intent = Intent(activity, HomeCarouselActivity::class.java)
                // An existing home activity is brought forward rather than stacked again.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("flipboard_nav_from", "single_item_back")
            } else {
                intent = Intent(activity, TabletTocActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("flipboard_nav_from", "single_item_back")
            }
            // The transition override comes after startActivity and before finish, so the pop
            // animation applies to this switch.
            val currentActivity = actionBar.findActivity()
            currentActivity.startActivity(intent)
            currentActivity.overridePendingTransition(R.anim.stack_pop, R.anim.slide_out_to_end)
            currentActivity.finish()
        }
    }

    /**
     * Set when tryFetchAd finds consent loading still in progress; the consent callback in
     * onCreate retries the fetch only while this is true, then clears it.
     */
    private var waitingForConsent = false
    /**
     * Counts feed items scrolled past since the last ad. onScrolled grows it and resets it when an
     * ad comes into view, a fresh load resets it, and tryFetchAd compares it with the ad prep
     * threshold.
     */
    private var itemsShownSinceAd = 0
    /**
     * Becomes true on the first Triggered update. Before that, ItemAdded only turns on the refresh
     * spinner and Finished enqueues all of section.items at once, which is how replayed updates
     * fill the list.
     */
    private var hasStartedLoading = false
    /**
     * One layout manager is shared by the recycler view, the adapter and every position lookup in
     * this class, so positions read here match the adapter's indices.
     */
    private val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    /**
     * Usage state built from the carousel flag, the origin and parent sections and the starting
     * item, then handed to the adapter.
     */
    override val adPlacementState: SectionUsageTracker =
        SectionUsageTracker(true, isHomeCarousel, originSection, parentSection, startingFeedItem)

    /**
     * The ad manager gets a placement config and two references back to this page, named for
     * getPlacedAds and tryToPlaceAd. onScrolled reads the placed ads through its cacheSupplier,
     * and tryFetchAd hands it each request.
     */
    @JvmField val adManager = AdManager(
        activity,
        AdPlacementConfig(false),
        HeaderIndexMapper(0, this, SectionFeedPage::class.java, "getPlacedAds", "getPlacedAds()Ljava/util/TreeMap;", 0),
        AdPlacementAction(
            1, this, SectionFeedPage::class.java, "tryToPlaceAd",
            "tryToPlaceAd(Lflipboard/service/FLAdManager\$AdHolder;)V", 0
        )
    )
    /**
     * Hosts the recycler view, swipe-refresh layout and floating view coordinator that the rest of
     * the class reads.
     */
    @JvmField val pageWrapper = ActivePageRecyclerViewWrapper(activity)
    @SuppressLint("InflateParams")
    val actionBar: PackageActionBar?
    private val rootView: ViewGroup
    /**
     * Highest adapter position seen fully visible, or -1 while unknown. It bounds the range of
     * newly revealed ads in onScrolled, tells discardUnseenAds which ads were never reached, and
     * sets where a similar article is inserted.
     */
    var lastVisiblePosition = -1
    /**
     * Item view model given to the adapter; its itemListener carries the similar-article
     * subscription that onPause disposes.
     */
    @JvmField val similarArticleInserter : PackageItemViewModel
    val adapter : PackageFeedAdapter
    override val recyclerView : RecyclerView
    private val swipeRefresh : SwipeRefreshLayout
    init {
        val topMargin = top
        val nglFeedConfig: NglFeedConfig = section.getNglConfig()
        val adViewCallbacks = AdViewCallbacks(activity, adManager)
        // Width comes from system-wide display metrics rather than the activity's resources; both
        // dimensions go to the adapter for sizing rows.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight: Int
        // Height left for rows: carousel pages subtract the status bar, carousel title bar, top
        // margin and bottom navigation, and other pages subtract the status bar, package action
        // bar and top margin. Example: a 2000 px display with a 60 px status bar, 150 px title
        // bar, top 0 and 160 px navigation leaves 1630 px.
        if (isHomeCarousel) {
            val titleBarHeight = activity.resources.getDimensionPixelSize(R.dimen.home_carousel_title_bar_height)
            val bottomNavHeight = activity.resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
            screenHeight = (Resources.getSystem().displayMetrics.heightPixels - DisplayConfig.statusBarHeight(activity))
                    -
                    titleBarHeight -
                    topMargin -
                    bottomNavHeight
        } else {
            val packageActionBarHeight = activity.resources.getDimensionPixelSize(R.dimen.package_action_bar_height)
            screenHeight = Resources.getSystem().displayMetrics.heightPixels - DisplayConfig.statusBarHeight(activity) - packageActionBarHeight - topMargin
        }
        // The view model gets two callbacks into this page: a muted-source change rebinds all
        // rows, and similar articles are placed by tryInsertSimilarArticle; "layout" is the nav
        // source string.
        similarArticleInserter = PackageItemViewModel(
            activity,
            originSection,
            section,
            sectionLinkFilter,
            lifecycle,
            startingFeedItem,
            ::notifyMutedSourcesChanged,
            "layout",
            SimilarArticleInserter(
                section,
                ::tryInsertSimilarArticle
            )
        )
        // validSectionLinks falls back to an empty list for the adapter, while the action bar
        // receives it as given, possibly null.
        adapter = PackageFeedAdapter(
            activity,
            layoutManager,
            adManager,
            section,
            originSection,
            validSectionLinks.orEmpty(),
            prevState,
            similarArticleInserter,
            adViewCallbacks,
            nglFeedConfig,
            isHomeCarousel,
            screenWidth,
            screenHeight,
            adPlacementState,
        )


        with(pageWrapper)
        {
            recyclerView.apply {
                // Inside apply, layoutManager and adapter name the recycler view's own properties,
                // so the page's fields are reached through this@SectionFeedPage.
                layoutManager = this@SectionFeedPage.layoutManager
                adapter = this@SectionFeedPage.adapter
                addItemDecoration(HeaderSpacingDecoration(1, topMargin))
                // The adapter owns this decoration; processSectionUpdate clears its halfDividers
                // on every fresh load.
                addItemDecoration(this@SectionFeedPage.adapter.dividerDecoration)
            }
            val pref = PreferenceStore.preferences()
            // Snap scrolling stays off unless the preference is set. A view snaps to center only
            // if its adapter row has isStandalone true; a position outside adapter.items gives
            // null and no snap.
            val isSnapScrollingEnabled = pref.getBoolean("pref_key_enable_ngl_snap_scrolling", false)
            if (isSnapScrollingEnabled) {
                CenterSnapHelper { view -> this@SectionFeedPage.adapter.items.getOrNull(recyclerView.getChildAdapterPosition(view))?.isStandalone == true }
                    .attachToRecyclerView(recyclerView)
            }
            // Restore lastvisibleposition
            fun restoreLastVisiblePosition() {
                // Runs only while the position is unknown, so later layout passes leave a value
                // set by scrolling untouched. findLastCompletelyVisibleItemPosition returns -1
                // when no row is fully shown, which keeps the next layout trying again.
                if (lastVisiblePosition == -1) {
                    // Determine the last visible position which will be used to determine the range of items that need adding to the usage event
                    lastVisiblePosition = this@SectionFeedPage.layoutManager.findLastCompletelyVisibleItemPosition()
                }
            }
            // The position is meaningful only after layout, so otherwise the read waits for a
            // layout change.
            if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
                restoreLastVisiblePosition()
            } else {
                // The listener stays attached for the page's life, and each layout calls the
                // function, which does nothing once the position is known.
                recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> restoreLastVisiblePosition() }
            }
            swipeRefreshLayout.apply {
                // Preloaded sections get no pull-to-refresh; onCreate also skips the initial
                // refresh for them.
                if (section.isPreloaded) {
                    isEnabled = false
                }
                setColorSchemeResources(R.color.brand_red)
                // The refresh result is not read here; the new content arrives through the section
                // update subscription made in onCreate.
                setOnRefreshListener { FeedUpdater.refreshSection(section, false, true) }
                // The spinner starts at the top margin and travels down by the pull-to-refresh
                // offset, so it appears below anything occupying that margin.
                setProgressViewOffset(
                    false, topMargin,
                    topMargin + context.resources.getDimensionPixelSize(R.dimen.home_carousel_pull_to_refresh_offset)
                )
            }
        }

        // The action bar exists only outside the home carousel and when showTopMargin is true.
        // Otherwise it is null, and the title fade hook and the follow-button updates are skipped.
        actionBar = if (!isHomeCarousel && showTopMargin) {

            PackageActionBar(activity).apply {
                // Back Button
                backButton.setOnClickListener(ClickActionHandler(0, lifecycle, this))

                // Flipboard clicked
                flipboardButton.setOnClickListener { exitToHome(this) }

                // Section logo and title
                sectionTitleView.setOnClickListener { this@SectionFeedPage.scrollToTop(true) }

                // Share
                shareButton.setOnClickListener(ShareSectionOrSignUpClickListener(this@SectionFeedPage, 0))

                // Flip To Section button
                flipButton.setOnClickListener { SocialActions.openComposeForFlip(activity, section.meta.sourceURL, null, "layout", null) }

                // Flip To Compose button
                this.flipComposeButton.setOnClickListener { activity.startActivity(FlipComposeScreen.createItemFlipIntent(activity, section, "layout")) }

                // Personalize button
                personalizeButton.setOnClickListener(PersonalizeClickListener(this, section))

                // Set Source Nav
                setNavFrom("layout")

                // The same updateSection call runs again on every MetadataChanged update to
                // refresh the bar.
                updateSection(
                    section,
                    originSection,
                    validSectionLinks,
                    showFlipButton,
                )
                overflowButton.setOnClickListener(SectionActionsClickListener(this, this@SectionFeedPage, section))
            }
        } else {
            null
        }
        // Declared var because the tablet branch below wraps this column in a letterbox frame and
        // reassigns it.
        var decoratedWrapper : ViewGroup = LinearLayout(activity).apply {
            setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
            orientation = LinearLayout.VERTICAL
            if (actionBar != null) {
                addView(
                    actionBar,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.package_action_bar_height),
                )
                // Fades the section title as the header scrolls into view, using alpha = 1 -
                // percent/100: 0 shows the title fully, 40 gives 0.6 and 100 hides it.
                pageWrapper.onHeaderViewVisibilityChange = { percentVisible -> actionBar.sectionTitleView.alpha = 1f - percentVisible / 100f }
            }

            addView(
                this@SectionFeedPage.pageWrapper,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                ).apply {
                    // On carousel pages the list starts below the carousel title bar, the same
                    // height subtracted when screenHeight was computed.
                    this.topMargin = if (isHomeCarousel) resources.getDimensionPixelSize(R.dimen.home_carousel_title_bar_height) else 0
                }
            )
        }

        // Tablets center the column at a fixed maximum width inside a frame painted with the
        // letterbox color.
        if (FlipboardManager.instance.isTablet()) {
            decoratedWrapper = FrameLayout(activity).apply {
                setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.packageLetterboxBackground, context))
                addView(
                    decoratedWrapper,
                    FrameLayout.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.package_max_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
            }
        }
        // rootView is whichever wrapper is outermost after the tablet step; getRootView returns it
        // and the subscriptions in onCreate bind to it.
        rootView = decoratedWrapper
        recyclerView = pageWrapper.recyclerView
        swipeRefresh = pageWrapper.swipeRefreshLayout
    }

    /**
     * Converts the adapter's visible rows to feed items, using the same getVisibleItems(0) call as
     * usage tracking.
     */
    override val feedItems: List<FeedItem>
        get() = FeedRowSizes.toFeedItems(adapter.getVisibleItems(0))

    override fun onPause(isFinishingOrBeingFinished: Boolean, isLowMemory: Boolean) {
        super.onPause(isFinishingOrBeingFinished, isLowMemory)

        val inserter = similarArticleInserter.itemListener
        // The similar-article subscription is disposed only when the page is finishing; an
        // ordinary pause leaves it running, and a null itemListener skips this step.
        if (inserter != null && isFinishingOrBeingFinished) {
            inserter.logger.debug("Canceling similar article insertion")
            inserter.similarSubscription?.dispose()
        }
    }

    /**
     * Sends the adapter's visible rows to this section's usage tracker; when no tracker is
     * registered for the section, nothing is reported.
     */
    override fun updateVisibleItems() {
        val lifecycle = lifecycle
        val usageTrackers = lifecycle.usageTrackers()
        val section = section
        val tracker = usageTrackers[section]
        if (tracker != null) {
            val rows = adapter.getVisibleItems(0)
            tracker.onItemsLoaded(section, lifecycle.navFrom(), rows)
        }
    }

    /**
     * Applies one section update to the adapter, the refresh spinner and the action bar. It
     * handles both live updates and the replayed updates used to restore a saved position.
     */
    fun processSectionUpdate(update: Section.Update) {
        val activity = activity
        val adManager = adManager
        val lifecycle = lifecycle
        val swipeRefresh = swipeRefresh
        val adapter = adapter
        val section = section
        when (update) {
            is Section.Update.Cleared -> Unit
            is Section.Update.Triggered -> {
                // Marks loading as started, which changes how later ItemAdded and Finished updates
                // are handled.
                hasStartedLoading = true
                // A request for more items appends. Any other trigger starts over, so rows,
                // buffered items, the pending cover, selection state, divider bookkeeping, ads and
                // counters are all reset.
                if (!update.isMoreRequest) {
                    adapter.items.clear()
                    adapter.pendingItems.clear()
                    adapter.bufferingEnabled = true
                    adapter.pendingCoverItem = null
                    adapter.mainItemSelected = false
                    adapter.firstItemPosition = -1
                    adapter.dividerDecoration.halfDividers.clear()
                    adapter.notifyDataSetChanged()
                    // Unseen ads are discarded against the old position before it is reset to -1;
                    // in the reverse order the discard would run against -1.
                    adManager.discardUnseenAds(lastVisiblePosition)
                    lastVisiblePosition = -1
                    itemsShownSinceAd = 0
                    val floatingViewCoordinator = pageWrapper.floatingViewCoordinator
                    // The floater map is copied with toMap first, so removing floaters does not
                    // change the collection being iterated.
                    for (entry in floatingViewCoordinator.floaters.toMap().entries) {
                        floatingViewCoordinator.removeFloater(entry.key)
                    }
                    adManager.clearWebViewAds()
                }
            }
            is Section.Update.MetadataChanged -> {
                // Metadata is refreshed only for sections with a cover item; the action bar is
                // updated either way.
                if (section.hasCoverItem()) {
                    section.refreshMetadata()
                }
                actionBar?.updateSection(section, originSection, validSectionLinks, showFlipButton)
            }
            is Section.Update.ItemAdded -> {
                // Before the first Triggered update, items are not enqueued one by one; only the
                // spinner turns on, and the Finished branch enqueues them in bulk.
                if (!hasStartedLoading) {
                    swipeRefresh.isRefreshing = true
                } else {
                    // Items for which toValidItem returns null are dropped without notice.
                    val model = update.item.toValidItem()
                    if (model != null) {
                        adapter.enqueueItem(model)
                    }
                }
            }
            is Section.Update.Finished -> {
                swipeRefresh.isRefreshing = false
                // Covers updates replayed without a Triggered: every section item is enqueued
                // here, in order.
                if (!hasStartedLoading) {
                    for (item in section.items) {
                        val model = item.toValidItem()
                        if (model != null) {
                            adapter.enqueueItem(model)
                        }
                    }
                }
                val firstItem = section.items.firstOrNull()
                val firstModel = firstItem?.toValidItem()
                // A first item flagged preselected opens at once, at most once per lifecycle: the
                // handled flag is set before opening, so a later Finished or a replay does not
                // open it again.
                if (firstModel != null && firstModel.data.item.preselected && !lifecycle.isPreselectHandled()) {
                    lifecycle.markPreselectHandled()
                    SectionNavigator.openItem(
                        coreItem = firstModel,
                        section = section,
                        activity = activity,
                        isInternalNav = true,
                        view = null,
                        navFrom = lifecycle.navFrom(),
                    )
                    // Zero animations make the switch to the opened item immediate.
                    activity.overridePendingTransition(0, 0)
                    // When that item is the whole feed and no more will load, this page is
                    // finished, leaving the opened item on top.
                    if (section.items.size == 1 && section.endOfFeed) {
                        activity.finish()
                    }
                }
                // At end of feed, rows still held back are flushed in order: the pending cover
                // group first, then each pending item, after which both are cleared.
                if (section.endOfFeed) {
                    val adapterSection = adapter.section
                    val homeCarousel = adapter.isNglEnabled
                    val rows = adapter.items
                    val pendingItems = adapter.pendingItems
                    val pendingGroup = adapter.pendingCoverItem
                    if (pendingGroup != null) {
                        adapter.addFeedItems(pendingGroup)
                    }
                    adapter.pendingCoverItem = null
                    if (pendingItems.isNotEmpty()) {
                        for (pendingItem in pendingItems) {
                            adapter.addFeedItems(pendingItem)
                        }
                        pendingItems.clear()
                    }
                    // An empty non-carousel feed still gets a section header, using the parent
                    // section when there is one; the insert is announced only if addSectionHeader
                    // reports rows added.
                    if (rows.isEmpty() && !homeCarousel) {
                        val headerSection = adapter.parentSection
                        if (adapter.addSectionHeader(headerSection ?: adapterSection) > 0) {
                            adapter.notifyItemInserted(0)
                        }
                    }
                    // The row count is taken before addRow, so it is exactly the index of the new
                    // actions row. Example: with 12 rows the row lands at 12 and
                    // notifyItemInserted(12) announces it.
                    val size = rows.size
                    // Reads as isUserOwned OR (not homeCarousel AND canShare): user-owned sections
                    // always get the actions row, and others get it only when homeCarousel is
                    // false and the section can be shared.
                    if (adapterSection.isUserOwned() || !homeCarousel && adapterSection.meta.canShare) {
                        adapter.addRow(PackageActionsFeedRow(adapterSection.isUserOwned()))
                        adapter.notifyItemInserted(size)
                        val logger = PackageFeedAdapter.LOG
                        if (logger.isEnabled) {
                            Log.d(
                                if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                                "[" + adapterSection.logName() + "] + " + size + " (PackageActions)"
                            )
                        }
                    }
                }
                // Only an active page reports its visible rows to the usage tracker; the prefetch
                // below runs either way.
                if (active) {
                    val rows = adapter.getVisibleItems(0)
                    val tracker = lifecycle.usageTrackers()[section]
                    if (tracker != null) {
                        tracker.onItemsLoaded(section, lifecycle.navFrom(), rows)
                    }
                }
                prefetchItems(adapter.getVisibleItems(PackageItemSize))
            }
            is Section.Update.Error -> swipeRefresh.isRefreshing = false
            is Section.Update.Notice -> UiUtils.showToast(activity, update.message)
        }
    }

    /**
     * Decides whether to request another ad and, if so, builds the request stream and hands it to
     * adManager. It does nothing unless the list has a size, consent loading is not in progress,
     * ads are enabled, the manager is ready with no request in flight and no placed ad still ahead
     * of the viewer, and the load count is below maxAds, where -1 means no limit.
     */
    fun tryFetchAd() {
        val section = section
        val activity = activity
        val view: View = recyclerView
        val width = view.width
        val height = view.height
        // A recycler with zero width or height has not been laid out yet, so no ad size can be
        // given to the request.
        if (width > 0 && height > 0) {
            // While consent loading is under way the fetch is deferred; the consent callback in
            // onCreate calls this method again.
            if (ConsentHelper.loadingStarted) {
                val log = PaginatorAdManager.log
                if (log.isEnabled) {
                    Log.d(
                        if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                        "[" + section.logName() + "] Waiting for consent status to fetch ads"
                    )
                }
                waitingForConsent = true
                return
            }
            val adManager = adManager
            val remoteid = section.tocSection.remoteid
            val widthDp = DisplayConfig.pxToDp(width, activity)
            // Ad height excludes the top margin; both sizes are converted to dp for the ad
            // loaders.
            val heightDp = DisplayConfig.pxToDp(height - top, activity)
            val lastVisiblePosition = lastVisiblePosition
            val itemsShownSinceAd = itemsShownSinceAd
            val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val floatingViewCoordinator = pageWrapper.floatingViewCoordinator
            // These references name this page's getNeighboringUrls and getBrandSafetyTargetingKeys
            // and are invoked only once a fetch is certain.
            val neighboringUrls = SourceUrlCollector(
                0, this, SectionFeedPage::class.java, "getNeighboringUrls",
                "getNeighboringUrls()Ljava/util/List;", 0
            )
            val brandSafetyKeys = BrandSafetyKeysRef(
                0, this, SectionFeedPage::class.java, "getBrandSafetyTargetingKeys",
                "getBrandSafetyTargetingKeys()Lflipboard/gui/board/BrandSafetyTargetingKeys;", 0
            )
            if (!FlipboardManager.instance.adsDisabled) {
                val hasRequest = adManager.subscription != null
                // A placed ad at an index beyond lastVisiblePosition has not been reached yet, so
                // no further ad is requested until the user scrolls past it.
                val hasUnshownAd = adManager.getLastAdIndex() > lastVisiblePosition
                if (adManager.ready && !hasRequest && !hasUnshownAd) {
                    val maxAds = adManager.maxAds
                    if (maxAds == -1 || adManager.loadCount < maxAds) {
                        val pendingAd = adManager.pendingAd
                        // An ad already waiting in the manager goes to onAdSelected instead of a
                        // new request being made.
                        if (pendingAd != null) {
                            adManager.onAdSelected.invoke(pendingAd)
                            return
                        }
                        val adPacing = PaginatorAdManager.getAdPacing2(section.tocSection.remoteid, adManager.loadCount, true)
                        // A preference can override ad prep; values of -1 or less, including the
                        // default "-1", fall back to the AdPrepNGL config value.
                        val prepOverride = PreferenceStore.preferences().getString("pref_key_ad_prep_override_ngl", "-1")
                        var adPrep = if (prepOverride != null) prepOverride.toInt() else -1
                        if (adPrep <= -1) {
                            adPrep = ConfigLoader.getConfig().AdPrepNGL
                        }
                        // Sets how many items the user must pass since the last ad before a fetch:
                        // pacing minus prep, clamped to 0..pacing, or 0 when prep is -1. Example:
                        // pacing 8 and prep 3 give 5; prep 10 gives -2, clamped to 0, so fetching
                        // starts at once.
                        val adPrepThreshold = if (adPrep == -1) 0 else (adPacing - adPrep).coerceIn(0, adPacing)
                        val log = PaginatorAdManager.log
                        if (log.isEnabled) {
                            Log.d(
                                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                "Ad prep = $adPrep, Ad pacing = $adPacing, items shown since last ad = $itemsShownSinceAd"
                            )
                        }
                        if (itemsShownSinceAd >= adPrepThreshold) {
                            var brandSafetyTargetingKeys: BrandSafetyTargetingKeys? = null
                            if (AdHelper.isBrandSafetyEnabled(false)) {
                                // With brand safety enabled, null targeting keys end this attempt
                                // without a request; the next qualifying scroll tries again.
                                brandSafetyTargetingKeys = brandSafetyKeys.invoke() ?: return
                                if (log.isEnabled) {
                                    Log.d(
                                        if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                        "Brand Safety targeting: $brandSafetyTargetingKeys"
                                    )
                                }
                            }
                            val urls = neighboringUrls.invoke()
                            log.debug("[Neighboring URLs] " + urls.joinToString())
                            // Debug toast, shown through the manager activity's lifecycle scope.
                            if (PreferenceStore.preferences().getBoolean("pref_key_enable_ad_fetch_toast", false)) {
                                adManager.activity.lifecycleScope.launch(
                                    block = { UiUtils.showToast(activity, "Fetching ad: $itemsShownSinceAd items shown since last ad, prep $adPrep, pacing $adPacing") }
                                )
                            }
                            // The time is taken before the request starts and passed to
                            // AdListLoader.
                            val currentTimeMillis = System.currentTimeMillis()
                            val directDfpRequest = PreferenceStore.preferences().getBoolean("pref_key_enable_dfp_direct_request", false)
                            // The direct-request preference skips the ad unit lookup and leads
                            // straight to the redirect path below.
                            val adUnit: AdUnit? = if (!directDfpRequest) AdHelper.getAdUnitForSection(section) else null
                            // The API path is used unless direct requests are on or
                            // AdHelper.isGamOnlyUnit accepts the section's unit id. Its request
                            // number is loadCount + 1, and the response is fetched on the io
                            // scheduler, checked by AdKeyChecker, mapped to items and expanded by
                            // AdListLoader with no limit on concurrent inner streams.
                            val adRequest = if (!directDfpRequest && !AdHelper.isGamOnlyUnit(adUnit?.unit_id)) {
                                if (log.isEnabled) {
                                    Log.d(
                                        if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                        "Requesting an Ad from Flint"
                                    )
                                }
                                ApiClient.requestAds(
                                    0, null, null, null, remoteid, null, null, null, null,
                                    AdHelper.buildAdRequestParams(
                                        true, false, adManager.loadCount + 1, AdManager.isPersistentVideoAdDue(),
                                        AdHelper.getAdUnitForSection(section), brandSafetyTargetingKeys
                                    ),
                                    false, true, AdManager.isPersistentVideoAdDue()
                                )
                                    .subscribeOn(Schedulers.io())
                                    .doOnNext(AdKeyChecker())
                                    .map(AdItemsMapper)
                                    .flatMap(
                                        AdListLoader(
                                            widthDp, heightDp, adManager, section, brandSafetyTargetingKeys, urls,
                                            currentTimeMillis
                                        ),
                                        Int.MAX_VALUE
                                    )
                            } else {
                                if (log.isEnabled) {
                                    Log.d(
                                        if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                        "Requesting an Ad from DFP"
                                    )
                                }
                                // The redirect path wraps a single placeholder native ad whose
                                // minimum items and pages before showing both equal the pacing
                                // value.
                                val ad = Ad()
                                ad.ad_type = "native"
                                ad.sub_type = "dfp_redirect"
                                val item = FeedItem()
                                item.type = "dfp-redirect"
                                ad.item = item
                                ad.min_items_before_shown = adPacing
                                ad.min_pages_before_shown = adPacing
                                DfpAdHelper.loadDfpAdList(
                                    listOf(ad), widthDp, heightDp, AdManager.isPersistentVideoAdDue(), true,
                                    adManager.adConfig, urls, section, adManager.loadCount + 1,
                                    brandSafetyTargetingKeys
                                )
                            }
                            // Either stream goes to the manager together with the ad height, the
                            // orientation and the floating view coordinator.
                            adManager.requestAds(adRequest, section, heightDp, isLandscape, floatingViewCoordinator)
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the lastVisiblePosition variable when a scroll occurs, and does related work.
     * An ad may be revealed.
     */
    private val scrollListener : RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Work happens only when scrolling comes to rest on an active page: rows near the screen
        // are prefetched and the first fully visible item is saved as this section's position.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val section = section
            val adapter = adapter
            if (newState == RecyclerView.SCROLL_STATE_IDLE && active) {

                prefetchItems(adapter.getVisibleItems(PackageItemSize))

                // Scrolling stopped; save the position
                val layoutManager = adapter.layoutManager
                val rows = adapter.items
                var firstFullyVisibleItemModel: PackageItemModel<*>? = null
                // Save first fully visible feed item
                if (rows.size > 0) {
                    // The scan runs from the first fully visible to the last visible position,
                    // both clamped into the row list, so a -1 from the layout manager becomes 0.
                    // Example: with 10 rows, first -1 and last 3, rows 0 through 3 are scanned. A
                    // carousel row contributes its first section item.
                    val firstFullyVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                    for (row in rows.subList(
                        firstFullyVisibleIndex.coerceIn(0, rows.size - 1),
                        layoutManager.findLastVisibleItemPosition().coerceIn(0, rows.size - 1) + 1
                    )) {
                        if (row is FeedItemRow<*>) {
                            firstFullyVisibleItemModel = row.item
                            break
                        } else if (row is CarouselRow) {
                            firstFullyVisibleItemModel = row.sectionItems.firstOrNull()
                            break
                        }
                    }
                }
                // The id is stored even when null, so a screen with no item rows replaces the
                // previously saved position.
                lifecycle.savedPositions()[section] = firstFullyVisibleItemModel?.data?.id
                if (firstFullyVisibleItemModel != null) {
                    if (LOGGER.isEnabled) {
                        val logTag = if (LOGGER === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOGGER.name}"
                        val sectionName = section.logName()
                        val validItem = firstFullyVisibleItemModel.data
                        val itemId = validItem.id
                        val title = (validItem.item as FeedItem).title
                        Log.d(logTag, "[" + sectionName + "] save position at item: " + itemId + " - " + title)
                    }
                    // Show hints for visible paywalled items.
                    val recyclerLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val recyclerAdapter = recyclerView.adapter
                    // Collects the holders bound at positions from the first fully visible to the
                    // last visible one, clamped to the adapter's range; positions without a bound
                    // holder are skipped.
                    val visibleChildren: Iterable<RecyclerView.ViewHolder> = if (recyclerLayoutManager != null && recyclerAdapter != null && recyclerAdapter.itemCount > 0) {
                        val maxPos = recyclerAdapter.itemCount - 1
                        val firstFullyVisibleChildPosition = recyclerLayoutManager.findFirstCompletelyVisibleItemPosition()
                        val firstVisibleChild = firstFullyVisibleChildPosition.coerceIn(0, maxPos)
                        val lastVisibleChild = recyclerLayoutManager.findLastVisibleItemPosition().coerceIn(0, maxPos)
                        (firstVisibleChild .. lastVisibleChild).mapNotNull { i ->
                            recyclerView.findViewHolderForAdapterPosition(i)
                        }
                    } else {
                        emptyList()
                    }
                    // Only cover holders whose paywall indicator is visible show the hint, and
                    // only while the auto-hint preference, true by default, is on.
                    visibleChildren.forEach { child ->
                        if (child is HomeCarouselCoverHolder) {
                            val paywallIndicator: PaywallIndicatorView = child.paywallIndicator
                            if (paywallIndicator.visibility == View.VISIBLE
                                && PreferenceStore.preferences().getBoolean("pref_key_auto_show_paywall_indicator_hint", true)) {
                                paywallIndicator.showHint(true)
                            }
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val adapter = adapter
            val adManager = adManager

            // Only select an Ad if scrolling down.
            if (dy > 0) {
                // Continues only when the last fully visible position has moved past the stored
                // one, so scrolling back over rows already seen does nothing.
                val lastFullyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val previousPosition = lastVisiblePosition
                if (lastFullyVisibleItemPosition > previousPosition) {
                    @Suppress("UNCHECKED_CAST")
                    val placedAds = adManager.cacheSupplier.invoke() as TreeMap<Int, PaginatorAdManager.PlacedAd>
                    var adsShownInRange: Int = 0
                    val ads: Map<Int, PaginatorAdManager.PlacedAd> =
                        placedAds.subMap(previousPosition, false, lastFullyVisibleItemPosition, true)
                    for (adHolder in ads.values) {
                        val ad = adHolder.ad
                        val tracker = lifecycle.usageTrackers()[section]
                        if (tracker != null) {
                            // Each revealed ad counts once toward the session's ad count.
                            tracker.values.adCount++
                        }

                        // The user has skipped this Ad
                        if (ad.ad_type == "no-ad") {
                            AdManager.logImpression(
                                ad,
                                ad.impression_tracking_urls,
                                PaginatorAdManager.AdEventType.SKIPPED,
                                null,
                                null
                            )
                        }
                        // Finds the article row that holds this ad, searching a copy of the rows.
                        val placementRow = adapter.items
                            .toList()
                            .filterIsInstance<ArticleItemModel>()
                            .first { it.adHolder == adHolder }

                        // The placement index counts only feed item, article and carousel rows, so
                        // headers and other rows do not shift it.
                        val feedRows = adapter.items
                            .toList()
                            .filter { it is FeedItemRow<*> || it is ArticleItemModel || it is CarouselRow }
                        val feedItemIndex = feedRows.indexOf(placementRow)

                        val drift: Int = placementRow.drift
                        ad.placementIndex = feedItemIndex
                        ad.sectionId = section.tocSection.remoteid
                        // Logs the placement with the ad's position minus one and the row's drift;
                        // the ad keeps the index and section id set just above.
                        UsageEvents.logAdPlacement(
                            section,
                            feedItemIndex,
                            ad.position - 1,
                            drift,
                            ad
                        )
                        if (LOGGER.isEnabled) {
                            Log.d(
                                if (LOGGER === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOGGER.name}",
                                "Ad placement usage event: Ad ${ad.position - 1} at index $feedItemIndex, minPagesBeforeShown: ${ad.min_items_before_shown}, drift: $drift"
                            )
                        }
                    }

                    // Keys come in ascending order, so the last one is the furthest ad revealed,
                    // or -1 when none.
                    val lastAdPosition = ads.keys.lastOrNull() ?: -1

                    // An ad was passed, so reset the counter
                    if (lastAdPosition > -1) {
                        itemsShownSinceAd = 0
                    }

                    // Increment items shown since last ad requested
                    val startIndex = Math.max(lastAdPosition, lastVisiblePosition) + 1
                    val endIndex = lastFullyVisibleItemPosition
                    val adapterItems = adapter.items
                        .toList()
                    val items = adapterItems.subList(
                        if (startIndex > endIndex) endIndex else startIndex,
                        endIndex + 1
                    )
                    val shownBefore = itemsShownSinceAd
                    for (item in items) {
                        // Each row adds FeedRowSizes.itemCount for that row rather than a flat 1.
                        adsShownInRange += FeedRowSizes.itemCount(item)
                    }
                    itemsShownSinceAd = shownBefore + adsShownInRange
                    // The position is updated before tryFetchAd, so its check for placed ads still
                    // ahead uses the new position.
                    lastVisiblePosition = lastFullyVisibleItemPosition

                    tryFetchAd()
                }

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wrapper is initialised before the scroll listener and the subscriptions are
        // attached.
        pageWrapper.init()
        val recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)

        val disposables = subscriptions
        // On every activity resume, a running usage session for this section is restarted, and ads
        // placed past the last seen position are discarded and their rows removed from the
        // adapter.
        disposables.add(
            LifecycleBinder.bindToView(
                ActivityLifecycleTracker.instance.events
                    .filter(AdTrackingFilter)
                    .doOnNext(CheckedConsumer { _: Any ->
                        val tracker = lifecycle.usageTrackers()[section]
                        if (tracker != null && tracker.values.sessionActive) {
                            val currentTracker = lifecycle.usageTrackers()[section]
                            currentTracker?.restart(section, reason)
                        }
                        val removedAds = adManager.discardUnseenAds(lastVisiblePosition)
                        adapter.removeItems(removedAds)
                    }),
                recyclerView
            ).subscribe()
        )

        val rootView = rootView
        // User events rebind a single row: ItemChanged with its payload, and ItemRemoved with a
        // null payload, which rebinds the row rather than removing it.
        val userEvents = LifecycleBinder.bindToView(
            AppUser.eventBus.subject.hide()
                .doOnNext(CheckedConsumer { o: Any ->
                    val result = o as AppUser.Event
                    when (result) {
                        is AppUser.ItemChanged -> {
                            adapter.notifyItemChanged(result.position, result.payload)
                        }
                        is AppUser.ItemRemoved -> {
                            adapter.notifyItemChanged(result.position, null)
                        }
                    }
                }),
            rootView
        )
        // Each observer is added to subscriptions, so the page's teardown disposes it along with
        // the rest.
        val userObserver = LoggingObserver<Any>()
        userEvents.subscribe(userObserver)
        disposables.add(userObserver)

        // Follow events are matched by remote id against the origin section when one exists, so a
        // page opened from another section updates its buttons for that section.
        val followEvents = LifecycleBinder.bindToView(
            AppUser.eventBus.subject
                .filter(SectionUpdateFilter)
                .map(IdentityMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CheckedConsumer { o: Any ->
                    val result = o as SectionFollowEvent
                    // Check origin section rather than passed in section
                    val section = originSection ?: section
                    if (section.tocSection.remoteid == result.section.tocSection.remoteid) {
                        actionBar?.updateFollowAndPersonalizeButtons(section)
                    }
                }),
            rootView
        )
        val followObserver = LoggingObserver<Any>()
        followEvents.subscribe(followObserver)
        disposables.add(followObserver)

        val section = section
        val sectionEvents = LifecycleBinder.bindToView(
            section.updates.subject.hide()
                .doOnNext(CheckedConsumer { o: Any ->
                    val sectionUpdate = o as Section.Update
                    // A Triggered update starts a new load, so the saved scroll position is
                    // dropped before the update is processed.
                    val refreshing = sectionUpdate is Section.Update.Triggered

                    // A new load invalidates the saved position
                    if (refreshing) {
                        lifecycle.savedPositions()
                            .remove(section)
                    }
                    processSectionUpdate(sectionUpdate)
                })
                .doOnError(CheckedConsumer { o: Any ->
                    val err = o as Throwable
                    swipeRefresh.isRefreshing = false
                    val errorMessage = activity.getString(R.string.something_wrong_error_message)
                    Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_SHORT)
                        .show()
                    CrashReporter.report(
                        "Error occurred during NGL feed processing",
                        err
                    )
                }),
            rootView
        )
        val sectionObserver = LoggingObserver<Any>()
        sectionEvents.subscribe(sectionObserver)
        disposables.add(sectionObserver)

        val targetItemId = lifecycle.savedPositions()[section]
        // With no saved position and no preloaded content, a refresh starts and the spinner shows
        // whether one began. Otherwise the section's past updates are replayed to rebuild the
        // rows.
        if (targetItemId == null && !section.isPreloaded) {
            val isRefreshing = FeedUpdater.refreshSection(section, false, true)
            swipeRefresh.isRefreshing = isRefreshing
        } else {
            if (LOGGER.isEnabled) {
                Log.d(
                    if (LOGGER === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOGGER.name}",
                    "[${section.logName()}] try restore position at item: $targetItemId"
                )
            }
            val restoreEvents = LifecycleBinder.bindToView(
                section.replayUpdates()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CheckedConsumer { o: Any ->
                        val update = o as Section.Update
                        processSectionUpdate(update)

                        if (targetItemId != null) {
                            // Once the replay reaches Finished, the list scrolls to the row
                            // holding the saved item id, either a feed item row or a carousel
                            // containing it; itemIndex stays -1 if no row matches.
                            if (update is Section.Update.Finished) {
                                var itemIndex = -1
                                // return@run leaves the run block, acting as a break out of the
                                // loop at the first match.
                                run {
                                    for ((index, item) in adapter.items.withIndex()) {
                                        if (item is FeedItemRow<*> && item.item.data.id == targetItemId) {
                                            itemIndex = index
                                            return@run
                                        } else if (item is CarouselRow) {
                                            if (item.sectionItems.any { it.data.id == targetItemId }) {
                                                itemIndex = index
                                                return@run
                                            }
                                        }
                                    }
                                }
                                if (LOGGER.isEnabled) {
                                    Log.d(
                                        if (LOGGER === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOGGER.name}",
                                        "[${this.section.logName()}] item found; restoring position to: $targetItemId"
                                    )
                                }
                                this.recyclerView.scrollToPosition(itemIndex)
                            }
                        }
                    }),
                rootView
            )
            val restoreObserver = LoggingObserver<Any>()
            restoreEvents.subscribe(restoreObserver)
            disposables.add(restoreObserver)
        }

        // Consent callbacks retry an ad fetch only when tryFetchAd had deferred one.
        val consentEvents = ConsentHelper.pendingCallbacks.subject
        disposables.add(
            consentEvents
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CheckedConsumer { _: Any ->
                    if (waitingForConsent) {
                        val log = PaginatorAdManager.log
                        if (log.isEnabled) {
                            Log.d(
                                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                "[" + this.section.logName() + "] consent ready is called, fetch an Ad"
                            )
                        }
                        waitingForConsent = false
                        tryFetchAd()
                    }
                })
                .doOnError(ErrorLogger)
                .subscribe()
        )
    }

    override fun onDestroy() {
        // Unseen ads are discarded against the final position, web view ads are cleared and any
        // in-flight ad request is disposed before the base teardown runs.
        adManager.discardUnseenAds(lastVisiblePosition)
        adManager.clearWebViewAds()
        adManager.subscription?.dispose()
        super.onDestroy()
    }

    override fun startUsageTracking() {
        super.startUsageTracking()
        // Once tracking starts, the rows already on screen are reported and nearby rows
        // prefetched, matching what Finished does for an active page.
        val rows = adapter.getVisibleItems(0)
        val tracker = lifecycle.usageTrackers()[section]
        if (tracker != null) {
            tracker.onItemsLoaded(section, lifecycle.navFrom(), rows)
        }
        prefetchItems(adapter.getVisibleItems(PackageItemSize))
    }

    /** Muted sources hide their items, so the rows are bound again. */
    private fun notifyMutedSourcesChanged() {
        adapter.notifyDataSetChanged()
    }

    /** Puts a similar article found for an opened item just below the rows seen so far. */
    private fun tryInsertSimilarArticle(item: FeedItem) {
        // Nothing is inserted if the item does not validate or no row can be created for it; a
        // missing display size falls back to Undefined.
        val model = item.toValidItem() ?: return
        val row = adapter.createPackageItem(model.data.displaySize ?: PackageItemModel.Size.Undefined, model, null, null) ?: return
        // The row goes right after the last fully visible position, clamped to the list. Example:
        // position 6 inserts at 7, an unknown -1 inserts at 0, and a position at the end appends.
        val index = (lastVisiblePosition + 1).coerceIn(0, adapter.items.size)
        adapter.items.add(index, row)
        adapter.notifyItemInserted(index)
    }

    fun prefetchItems(list: List<FeedRow>) {
        // Rows are converted to feed items, indexed by activity id and passed to the shared
        // activity fetcher, along with whether the section is user-owned.
        val requests = ActivityFetcher.ActivityIndex.indexByActivityId(FeedRowSizes.toFeedItems(list), false, section.isUserOwned())
        FlipboardManager.instance.activityFetcher.fetchActivityFor(requests)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return layoutManager
    }

    override fun getRootView(): View {
        return rootView
    }

    /**
     * Callbacks for an ad being loaded, shown, clicked and hidden; every parameter is nullable.
     */
    interface AdEventListener {
        fun onAdLoaded(ad: Ad?)
        fun onAdShown(ad: Ad?, view: View?)
        fun onAdClicked(ad: Ad?)
        fun onAdHidden(ad: Ad?)
    }
}
