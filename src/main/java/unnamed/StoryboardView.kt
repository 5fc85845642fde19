/*
 * Shows a storyboard feed item's child items as swipeable carousel pages, with optional companion
 * ad pages, a title header and a panning background image behind multi-page items. bindItem
 * flattens the children into a list of CarouselItem pages and gives it to the carousel, which
 * calls getView back for each page. Page-change callbacks then toggle page activity, log usage and
 * ad display or impression metrics, and slide the background. State is shared across these calls:
 * currentPage, carouselItems and the multi-page index range. bindItem must run before any page is
 * selected or visibility changes.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import flipboard.ads.OmidScriptLoader
import flipboard.core.R
import flipboard.gui.CarouselView
import flipboard.gui.FLTextView
import flipboard.gui.PanningImageRunnable
import flipboard.gui.PanningImageView
import flipboard.gui.section.SectionViewAdapter
import flipboard.gui.section.SectionViewAdapter.ItemViewFactory
import flipboard.gui.section.item.AdItemView
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.AppUser
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Acts as its own page provider and page-change listener, so the carousel drives all page work
 * through the overrides below.
 */
class StoryboardView(context: Context) : FrameLayout(context), FeedItemView, AdLifecycle, CarouselView.ViewProvider<StoryboardView.CarouselItem>, ViewPager.OnPageChangeListener {
    /**
     * Stays -1 until the first onPageSelected. While it is negative, onVisibilityChanged skips its
     * per-page work, and onPageSelected only records the position.
     */
    private var currentPage: Int = -1
    @JvmField var sectionViewUsageTracker: SectionUsageTracker? = null
    private var verificationSession: VerificationSession? = null
    /**
     * Inclusive carousel positions covered by multi-page items; both stay -1 when there are none.
     * Each spanning item overwrites the start, so with several spanning items the range begins at
     * the last one's first page.
     */
    private var multiPageStartIndex: Int = -1
    private var multiPageEndIndex: Int = -1
    /**
     * Offset in pixels from the previous onPageScrolled call, used to turn absolute offsets into a
     * per-callback drag delta.
     */
    private var lastScrollPosition: Int = 0

    var feedItem: FeedItem? = null
    private lateinit var carouselItems: ArrayList<CarouselItem>
    private var listSection: Section? = null
    private lateinit var section: Section
    lateinit var viewFlags: SectionViewAdapter.ItemViewFlags
    lateinit var storyBoardClickListener: View.OnClickListener
    lateinit var onHorizontalPageChange: () -> Unit
    /**
     * Time in elapsed-realtime milliseconds at which the current page became visible; -1 means not
     * shown, and then no viewed metric is logged.
     */
    private var lastPageShownTime: Long = -1L
    private var viewabilityDisposable: Disposable? = null
    /**
     * Counts clicks on this item's flintAd during one visible period; it is reset on each
     * activation and read on deactivation.
     */
    private val adVisibleCount = AtomicInteger(0)
    /**
     * Items whose display URLs were logged during the current visible period; its size is reported
     * with the viewed metric and it is emptied on deactivation.
     */
    private val loggedItems = ArrayList<FeedItem>()

    private val carouselView: CarouselView by bindView(R.id.carousel_view)

    private val panningBackgroundImageView: PanningImageView by bindView(R.id.panning_background_image)

    init {

        // Inflating with this view as root attaches the layout's children, which the carousel and
        // panning background lookups depend on.
        LayoutInflater.from(context).inflate(R.layout.item_storyboard, this)
    }

    /**
     * Nothing to recycle, because getView builds a new view for every page and ignores reuseView.
     */
    override fun recycleView(viewItem: CarouselItem) {}

    /**
     * position + positionOffset is the fractional page being shown. Before the multi-page range,
     * the background is pushed right by start minus that value, clamped to 0..1 widths; after the
     * range it is pushed left, clamped to -1..0; inside the range it sits at 0. Example: start 2
     * and a swipe at 1.25 gives 0.75, so the background sits three quarters of a width to the
     * right. With no multi-page items, start and end are -1, so any position gives -1 and the
     * background stays one width to the left.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Positive when the offset grows, that is while dragging toward the next page.
        val xTranslate = positionOffsetPixels - lastScrollPosition
        var translateFactor = position + positionOffset

        if (translateFactor < multiPageStartIndex) {
            translateFactor = multiPageStartIndex - translateFactor
            translateFactor = Math.max(Math.min(translateFactor, 1f), 0f)
        } else if (translateFactor > multiPageEndIndex) {
            translateFactor = multiPageEndIndex - translateFactor
            translateFactor = Math.max(Math.min(translateFactor, 0f), -1f)
        } else {
            translateFactor = 0f
        }

        val panningImageView = panningBackgroundImageView
        // Stops any running pan animation so it does not keep moving the image while the swipe
        // sets translations.
        panningImageView.imageView.animate().cancel()

        // translate the underlying panning view along with the swipe
        panningBackgroundImageView.translationX = measuredWidth * translateFactor

        // the panning view is fully in place
        if (translateFactor == 0f) {
            // A zero pixel offset means the pager has settled on a page.
            if (positionOffsetPixels == 0) {
                // no swipe is in progress, resume panning
                if (!panningImageView.imageLoaded && panningImageView.imageView.drawable != null) {
                    // Restarts panning only when the flag shows it has not reached its end and an
                    // image is actually present.
                    panningImageView.post(PanningImageRunnable(panningImageView))
                }
            } else { // if partial swipe is in progress, stop any panning that is active
                panningImageView.imageView.animate().cancel()
                // move the image with the swipe, clamped to the panning range
                var value = panningImageView.imageView.translationX
                value -= xTranslate
                if (xTranslate > 0) {
                    if (panningImageView.imageView.translationX > panningImageView.panOffset) {
                        if (value < panningImageView.panOffset) {
                            panningImageView.imageView.translationX = panningImageView.panOffset
                            panningImageView.imageLoaded = true
                        } else {
                            panningImageView.imageView.translationX = value
                            panningImageView.imageLoaded = false
                        }
                    } else {
                        panningImageView.imageLoaded = true
                    }
                } else {
                    // A backward drag or a zero delta moves the image right, capped at 0. Example:
                    // -10 with a delta of -25 gives 15, which is capped to 0. Clearing the flag
                    // lets panning resume when the pager settles.
                    if (panningImageView.imageView.translationX < 0f) {
                        if (value > 0f) {
                            panningImageView.imageView.translationX = 0f
                        } else {
                            panningImageView.imageView.translationX = value
                        }
                        panningImageView.imageLoaded = false
                    }
                }
            }
        }

        // Saved so the next callback can compute its delta.
        lastScrollPosition = positionOffsetPixels
    }

    /**
     * Header height is not taken from the caller; pages get carouselView.headerHeight in getView
     * instead.
     */
    override fun setHeaderHeight(height: Int): Boolean {
        return false
    }

    /**
     * On activation it stamps the show time, logs displays through onPageShown, restarts panning
     * and activates the page. It then counts clicks whose Ad is the same instance as this item's
     * flintAd. On deactivation it logs the viewed time, the logged-item count and the click count,
     * then undoes each of those steps. The verification session is started or released in both
     * cases, and the return value echoes active.
     */
    override fun onVisibilityChanged(active: Boolean): Boolean {
        if (currentPage >= 0) {
            val carouselView = carouselView
            // May hold no view for this position; the is checks below are then simply false.
            val view = carouselView.adapter.activeViews.get(currentPage)
            val displayCount = adVisibleCount
            if (active) {
                lastPageShownTime = SystemClock.elapsedRealtime()
                onPageShown(currentPage)

                if (view is StoryboardPageView) {
                    val panningImageView = panningBackgroundImageView
                    if (!panningImageView.imageLoaded && panningImageView.imageView.drawable != null) {
                        panningImageView.post(PanningImageRunnable(panningImageView))
                    }
                }
                if (view is CarouselPageItem) {
                    view.setCarouselPageActive(true)
                }
                // The count is reset before subscribing, so only clicks during this visible period
                // are counted.
                displayCount.set(0)
                viewabilityDisposable = PaginatorAdManager.adClickSubject.subject
                        .doOnNext(
                                Consumer<Ad> { ad ->
                                    if (ad === feedItem?.flintAd) {
                                        displayCount.incrementAndGet()
                                    }
                                })
                        .subscribe()
            } else {
                val item = feedItem
                if (item != null) {
                    val metricValues = item.metricValues
                    val viewedMetricUrls = metricValues?.viewed
                    val interactedWithAd = loggedItems
                    // Logged only when viewed URLs exist and a show time was stamped. Example:
                    // shown at 10000 ms and hidden at 13500 ms reports 3500 ms. A click count of 0
                    // is passed as null.
                    if (viewedMetricUrls != null && lastPageShownTime > 0) {
                        val adClickCount = displayCount.get()
                        PaginatorAdManager.logAdMetricCount(
                                feedItem?.metricValues?.viewed,
                                SystemClock.elapsedRealtime() - lastPageShownTime,
                                interactedWithAd.size,
                                if (adClickCount != 0) adClickCount else null,
                                false)
                    }
                    // Reset even when nothing was logged, so a later deactivation without a new
                    // activation logs nothing.
                    lastPageShownTime = -1L

                    if (view is StoryboardPageView) {
                        panningBackgroundImageView.imageView.animate().cancel()
                    }
                    if (view is CarouselPageItem) {
                        view.setCarouselPageActive(false)
                    }

                    // Ends click counting for this visible period.
                    viewabilityDisposable?.dispose()
                    viewabilityDisposable = null
                    interactedWithAd.clear()
                }
            }
        }

        verificationSession?.let {
            if (active) {
                it.startSession()
                it.notifyImpression()
            } else {
                it.release()
            }
        }
        // After a release, setupVerification builds a fresh session for the next activation. It
        // changes nothing when the item has no flintAd or no vendor scripts.
        if (!active) {
            setupVerification()
        }

        return active
    }

    /**
     * Tracks only the first page of an item, so multi-page items are counted once. Ad pages are
     * skipped because their feedItem is null. Grid usage needs parentGroup, which bindItem sets on
     * every child. An album logs a display for each of its children instead of for itself.
     */
    fun onPageShown(position: Int) {
        val pageIndex = carouselItems[position].pageIndex
        val feedItem = carouselItems[position].feedItem
        if (feedItem != null && pageIndex == 0) {
            val sectionMeta = feedItem.parentGroup
            if (sectionMeta != null) {
                sectionViewUsageTracker?.trackGridItems(listOf(feedItem), sectionMeta, section, "story_board")
            }

            if (feedItem.isAlbum) {
                val items = feedItem.items
                if (items != null) {
                    for (item in items) {
                        trackAdDisplay(item)
                    }
                }
            } else {
                trackAdDisplay(feedItem)
            }
        }
    }

    override fun getItem(): FeedItem? = feedItem

    /**
     * Builds the page list from the item's children, hands it to the carousel, sets up the
     * optional swipe hint and header, and finally prepares ad verification.
     */
    override fun bindItem(listSection: Section?, section: Section, feedItem: FeedItem) {
        this.feedItem = feedItem
        this.listSection = listSection
        this.section = section

        carouselView.setViewAdapter(this)
        carouselView.setOnPageChangeListener(this)

        val carouselItems = ArrayList<CarouselItem>()
        // For non-ad storyboards, hidden children are removed by replacing feedItem.items. If
        // every child is hidden, the first original child is kept, and getView then shows it as a
        // hidden placeholder; with no children at all, a "status" FeedItem is used. Example: three
        // children, two hidden, gives one page.
        if (feedItem.flintAd == null) { // hidden items are filtered out unless this is an ad
            val filteredItems = feedItem.items.orEmpty().filter { item ->
                !FlipboardManager.instance.currentUser.isItemHidden(item)
            }.ifEmpty {
                listOf(feedItem.items?.firstOrNull() ?: FeedItem("status"))
            }
            feedItem.items = filteredItems
        }

        // A child with multiPageSpan n > 0 adds n pages with pageIndex 0..n-1; any other child
        // adds one page. Example: A, B with span 3, and C give A0 B0 B1 B2 C0, with start 1 and
        // end 3.
        for (item in feedItem.items ?: emptyList()) {
            item.parentGroup = this.feedItem
            val span = item.multiPageSpan
            if (span > 0) {
                for (i in 0..(span - 1)) {
                    if (i == 0) {
                        multiPageStartIndex = carouselItems.size
                    }
                    multiPageEndIndex = carouselItems.size
                    carouselItems.add(CarouselItem(i, item))
                }
            } else {
                carouselItems.add(CarouselItem(0, item))
            }
        }

        // A companion index of 0 or more inserts the ad before the first page of that child in the
        // filtered items; -3 appends it; any other negative index is ignored. Example: with A0 B0
        // B1 B2 C0, index 2 (C) counts four pages before C and inserts the ad at position 4. A
        // child with no page makes takeWhile count every page, so the ad is appended.
        val companionAds = feedItem.flintAd?.companion_ads
        if (companionAds != null) {
            for (companionAd in companionAds) {
                // an index of -3 places the companion ad at the end
                if (companionAd.getIndex() >= 0 || companionAd.getIndex() == -3) {
                    val ad = companionAd.companion_ad
                    if (ad != null) {
                        val index: Int
                        if (companionAd.getIndex() >= 0) {
                            val feedItem = getItem()
                            val item = if (feedItem != null && feedItem.items != null) feedItem.items!![companionAd.getIndex()] else null
                            index = carouselItems
                                    .map { it.feedItem }
                                    .takeWhile { it != item }
                                    .count()
                        } else {
                            index = carouselItems.size
                        }

                        carouselItems.add(index, CarouselItem(ad))
                    }
                }
            }
        }
        // onPageSelected and onPageShown index this list by carousel position, so it must be the
        // same list the carousel receives.
        this.carouselItems = carouselItems
        val carouselView = carouselView
        carouselView.setItems(carouselItems)

        val customizations = feedItem.items?.firstOrNull()?.customizer?.customizations
        // A missing customization counts as not disabled, so the hint appears by default.
        val storyboardArrowHintDisabled: Boolean = customizations?.storyboardArrowHintDisabled == true

        if (carouselItems.size > 1 && storyboardArrowHintDisabled == false) {
            // show a swipe hint, as long as there is more than one item to swipe into
            val hintView = ImageView(carouselView.context)
            carouselView.swipeHintView = hintView
            hintView.setImageDrawable(carouselView.resources.getDrawable(R.drawable.ic_chevron, null))
            carouselView.swipeHintView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            carouselView.addView(carouselView.swipeHintView)
            carouselView.startSwipeHintAnimation()
        }

        // the header is only set up for storyboards with a title
        val title = feedItem.title
        if (!TextUtils.isEmpty(title)) {
            val hints = feedItem.groupRenderHints
            val subtitle = hints?.subtitle

            // The header is inflated once per carousel and reused on later binds; when it is first
            // added, the pager's top margin is zeroed.
            if (carouselView.headerView == null) {
                carouselView.headerView = LayoutInflater.from(carouselView.context).inflate(R.layout.storyboard_header, carouselView, false)
                carouselView.addView(carouselView.headerView)
                (carouselView.viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }

            val titleView = carouselView.headerView!!.findViewById<View>(R.id.storyboard_carousel_title) as FLTextView?
            val subtitleView = carouselView.headerView!!.findViewById<View>(R.id.storyboard_carousel_subtitle) as FLTextView?
            val actionView = carouselView.headerView!!.findViewById<View>(R.id.storyboard_carousel_see_more) as FLTextView?
            val badgeView = carouselView.headerView!!.findViewById<View>(R.id.storyboard_carousel_header_opt_out) as ImageView?
            val pageCountView = carouselView.headerView!!.findViewById<View>(R.id.storyboard_carousel_page) as FLTextView?

            titleView!!.text = title
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView!!.text = subtitle
            } else {
                subtitleView!!.visibility = View.GONE
            }

            val sectionLink = feedItem.detailSectionLink
            if (sectionLink != null) {
                actionView!!.setOnClickListener(FranchiseMoreClickListener(carouselView, sectionLink))
            } else {
                actionView!!.visibility = View.GONE
            }

            // The counter starts at page 1 of the adapter's item count.
            pageCountView!!.text = StringFormatter.format(carouselView.context.getString(R.string.page_count_m_of_n_format), 1, carouselView.adapter.items.size)

            (pageCountView.layoutParams as RelativeLayout.LayoutParams).let { layoutParams ->
                var anchorViewId: Int
                // The counter aligns to the bottom of the lowest visible line among action,
                // subtitle and title. It sits before the opt-out badge when an opt-out link
                // exists, otherwise before the spacer.
                anchorViewId = when {
                    actionView!!.visibility != View.GONE -> R.id.storyboard_carousel_see_more
                    subtitleView!!.visibility != View.GONE -> R.id.storyboard_carousel_subtitle
                    else -> R.id.storyboard_carousel_title
                }

                val optOut = feedItem.optOutSectionLink
                var rightView: Int
                if (optOut != null) {
                    badgeView!!.visibility = View.VISIBLE
                    badgeView.setOnClickListener(CarouselItemClickListener(carouselView, section, feedItem, optOut, titleView))
                    rightView = R.id.storyboard_carousel_header_opt_out
                } else {
                    badgeView!!.visibility = View.GONE
                    rightView = R.id.storyboard_carousel_right_spacer
                }

                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, anchorViewId)
                layoutParams.addRule(RelativeLayout.START_OF, rightView)
            }

            carouselView.titleView = titleView
            carouselView.subtitleView = subtitleView
            carouselView.actionView = actionView
            carouselView.badgeView = badgeView
            carouselView.pageCounterView = pageCountView
        }

        if (feedItem.flintAd != null) {
            // ads get a transparent header background
            carouselView.headerView?.background = ColorDrawable(Color.TRANSPARENT)
        }

        // Runs after binding so an ad's session exists before the first activation.
        setupVerification()
    }

    /**
     * Log displays by URL for ads.
     *
     * @param item FeedItem to log
     */
    fun trackAdDisplay(item: FeedItem) {
        // Display URLs are logged on every call, but the item is recorded only once per visible
        // period. An item without display URLs is neither logged nor recorded.
        val metricValues = item.metricValues
        metricValues?.display?.let { displayUrls ->
            PaginatorAdManager.logAdMetricFlag(displayUrls, null, false, null, false)
            if (!loggedItems.contains(item)) {
                loggedItems.add(item)
            }
        }
    }

    /**
     * A session is created only for an ad with vendor verification scripts and only while
     * OmidScriptLoader is activated; otherwise it is set to null. A constructor exception is
     * passed to the error handler and also leaves null.
     */
    fun setupVerification() {
        val flintAd = feedItem?.flintAd ?: return
        val info = flintAd.vendor_verification_scripts ?: return
        verificationSession = try {
            if (OmidScriptLoader.isActivated) {
                VerificationSession(this, context, info, false)
            } else {
                null
            }
        } catch (e: Exception) {
            OmidScriptLoader.errorHandler(e, null)
            null
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Swiping is never disabled for storyboards.
     */
    fun shouldDisableSwipe() = false

    /**
     * The first selection only records the position. Moving between pages of different items swaps
     * the active state, logs a display and a swipe usage event, and notifies the callback. Moving
     * between pages of one multi-page item only swaps StoryboardPageView activity. Example: with
     * A0 B0 B1, going 0→1 logs, while 1→2 only toggles. Two adjacent ad pages both have a null
     * feedItem, so they take the second path.
     */
    override fun onPageSelected(position: Int) {
        if (carouselView.viewCount > 0 && currentPage >= 0) {
            val carouselView = carouselView
            val oldView = carouselView.adapter.activeViews.get(currentPage)
            val newView = carouselView.adapter.activeViews.get(position)

            if (position != currentPage && carouselItems[currentPage].feedItem !== carouselItems[position].feedItem) {
                if (newView is CarouselPageItem) {
                    newView.setCarouselPageActive(true)
                }
                if (oldView is CarouselPageItem) {
                    oldView.setCarouselPageActive(false)
                }

                onPageShown(position)

                val log = UsageEvent.create(UsageEvent.EventAction.swipe, UsageEvent.EventCategory.general)
                log.set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
                log.set(UsageEvent.CommonEventData.nav_from, feedItem?.findAdditionalUsage()?.get("franchise_source"))
                log.set(UsageEvent.CommonEventData.number_items, carouselItems.size)
                log.set(UsageEvent.CommonEventData.page_num, position)
                log.submit()

                onHorizontalPageChange.invoke()
            } else if (position != currentPage) {
                if (oldView is StoryboardPageView) {
                    oldView.setCarouselPageActive(false)
                }
                if (newView is StoryboardPageView) {
                    newView.setCarouselPageActive(true)
                }
            }

            // track any impressions for newly selected page
            val ad = carouselItems[position].ad
            // An ad whose impression is already marked logged, or that has no impression value, is
            // skipped.
            if (ad != null && ad.getImpressionValue() != null && !ad.impressionLogged) {
                PaginatorAdManager.logAdImpression(ad.getImpressionValue(), PaginatorAdManager.AdEventType.IMPRESSION, ad.impression_tracking_urls, ad, null)
            }
        }
        // Updated in every case, so the next call compares against this page.
        currentPage = position
    }

    /**
     * Cases are checked in order: a hidden item gives a placeholder, a multi-page item or an image
     * with overlay customizations gives a StoryboardPageView, and anything else gives a
     * factory-built item view. A page with no feedItem is an ad page. Page height is the pager
     * height minus the header height; for example, 1200 minus 200 gives 1000.
     */
    override fun getView(viewItem: CarouselItem, reuseView: View?, parent: ViewPager): View {
        val feedItem = viewItem.feedItem
        val pageIndex = viewItem.pageIndex
        val ad = viewItem.ad

        if (feedItem != null) {
            if (FlipboardManager.instance.currentUser.isItemHidden(feedItem)) {
                val flaggedItemView = InflatedFeedItemView(context, R.layout.flagged_item)
                (flaggedItemView.getView().findViewById<View>(R.id.removed_text) as FLTextView).setText(resources.getString(R.string.story_hidden_label_title))
                flaggedItemView.getView().setOnClickListener(storyBoardClickListener)
                return flaggedItemView.getView()
            } else if (feedItem.isMultiPage) {
                if (pageIndex == 0) {
                    // Only the first page of a multi-page item sets the shared background image.
                    panningBackgroundImageView.setImage(feedItem.image)
                }

                val pageView = StoryboardPageView(context)
                pageView.headerHeight = carouselView.headerHeight
                pageView.pageHeight = parent.measuredHeight - carouselView.headerHeight
                pageView.index = pageIndex
                pageView.bindItem(listSection, section, feedItem)
                return pageView
            } else if (feedItem.isImage && feedItem.getOverlayCustomizations().isNotNullOrEmpty()) {
                val pageView = StoryboardPageView(context)
                pageView.headerHeight = carouselView.headerHeight
                pageView.pageHeight = parent.measuredHeight - carouselView.headerHeight
                pageView.index = pageIndex
                pageView.bindItem(listSection, section, feedItem)
                return pageView

            } else {
                val itemView = ItemViewFactory.createItemView(LayoutInflater.from(context),
                        parent,
                        section,
                        null,
                        feedItem,
                        false,
                        viewFlags,
                        true,
                        false,
                        storyBoardClickListener,
                        onHorizontalPageChange,
                        false,
                        sectionViewUsageTracker)

                itemView.bindItem(listSection, section, feedItem)
                itemView.getView().setOnClickListener(storyBoardClickListener)

                itemView.setHeaderHeight(carouselView.headerHeight)
                return itemView.getView()
            }
        } else {
            // ad is non-null here because each CarouselItem constructor sets exactly one of
            // feedItem and ad. The asset is chosen for this view's current size.
            val view = View.inflate(context, R.layout.item_ad, null) as AdItemView
            view.setAdData(section, PaginatorAdManager.PlacedAd(ad!!,
                    ad.getBestAssetToDisplay(width, height, false)))
            view.bindItem(listSection, section, ad.item)
            return view
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // cancel the background panning on flip-start events
        LifecycleBinder.bindToView(FlipEvents.Event.events.filter(FlipStartedFilter).observeOn(AndroidSchedulers.mainThread()).doOnNext(
                Consumer<FlipEvents.Event> {
                    panningBackgroundImageView.imageView.animate().cancel()
                }),
                this).subscribe()

        // rebuild the pages when the account changes
        LifecycleBinder.bindToView(AppUser.eventBus.subject,
                this@StoryboardView).subscribe(
                LambdaConsumerObserver(Consumer<AppUser.FeedActionResult> {
                    val carouselView = carouselView
                    val adapter = carouselView.adapter
                    // Reassigning the adapter makes the pager request its pages again from
                    // getView, so hidden-item checks are re-run.
                    carouselView.viewPager.adapter = adapter
                    adapter.notifyDataSetChanged()
                }))
    }

    fun setSectionViewUsageTracker(value: SectionUsageTracker?) {
        sectionViewUsageTracker = value
    }

    override fun getView(): StoryboardView = this

    /**
     * One carousel page: either a child item with its page number within a multi-page span, or an
     * ad page with pageIndex 0.
     */
    class CarouselItem {
        val feedItem: FeedItem?
        val ad: Ad?
        val pageIndex: Int

        constructor(ad: Ad) {
            this.feedItem = null
            this.ad = ad
            this.pageIndex = 0
        }

        constructor(pageIndex: Int, feedItem: FeedItem) {
            this.feedItem = feedItem
            this.ad = null
            this.pageIndex = pageIndex
        }
    }

    /**
     * Passes only flip-start events, so other flip events leave the panning running.
     */
    object FlipStartedFilter : ItemFilter<FlipEvents.Event> {
        override fun test(value: FlipEvents.Event): Boolean {
            return value.type == FlipEvents.Type.FLIP_STARTED
        }
    }

}
