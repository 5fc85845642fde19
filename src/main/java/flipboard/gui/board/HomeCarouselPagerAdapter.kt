/*
 * Runs a ViewPager of home carousel pages and serves the same pages to a SlidingTitleLayout as its
 * title elements. setFavorites rebuilds items as the home section, then each favorite section,
 * then a closing FindMore page, and calls notifyDataSetChanged. The pager then asks
 * getItemPosition whether to keep, move or drop each existing view, and calls instantiateItem and
 * destroyItem to build and tear down SectionPageController or BoardCreator views. Each view's tag
 * holds its HomeCarouselItem, which also carries the page controller, so a controller can pass to
 * the replacement item after a rebuild. Scroll offsets near the last page become fade and reveal
 * values for the title layout and the find-more page.
 */
package flipboard.gui.board

import unnamed.LoggingObserver
import unnamed.PreferenceStore
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import flipboard.core.R
import flipboard.gui.HomeCarouselViewPager
import flipboard.io.FavoritesManager
import flipboard.model.Image
import flipboard.model.sectionTitleBus
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.space.SectionPageController
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.BasePagerAdapter
import unnamed.CrashReporter
import unnamed.BoardSelectionListener
import unnamed.HomeCarouselLogs
import unnamed.LifecycleBinder
import unnamed.LifecycleEvent
import flipboard.service.FeedUpdater
import unnamed.SearchExperiments
import unnamed.NglSettings
import unnamed.PassThroughObservable
import unnamed.Logger
import unnamed.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class HomeCarouselPagerAdapter(
    private val activity: HomeCarouselActivity,
    private val scope: HomeCarouselActivity.HomeCarouselState,
    private val viewPager: HomeCarouselViewPager,
    val titleLayout: SlidingTitleLayout,
    private val offsetListener: (Float) -> Any?,
    private val pageViewFactory: BoardSelectionListener,
    private val settingsListener: (Boolean) -> Unit
) : BasePagerAdapter(),
    ViewPager.OnPageChangeListener,
    SlidingTitleLayout.TitleElements {

    /**
     * Index in this list equals pager position; setFavorites replaces the whole list.
     */
    var items: List<HomeCarouselItem> = emptyList()
    /**
     * Both dimensions are read on first use, which is the first Favorite page built in
     * instantiateItem.
     */
    private val headerBottomMargin = lazy { activity.resources.getDimensionPixelSize(flipboard.core.R.dimen.home_carousel_header_bottom_margin) }
    private val titleBarHeight = lazy { activity.resources.getDimensionPixelSize(flipboard.core.R.dimen.home_carousel_title_bar_height) }
    var currentPage: BoardCreator? = null
    /**
     * Saved state for one position; instantiateItem gives it to the Favorite page built at that
     * position and clears it, so it is used at most once.
     */
    @JvmField var pendingState: Pair<Int, Bundle>? = null
    @JvmField var loaded: Boolean = false
    /**
     * When true, the next setFavorites call with a non-empty list runs notifyUpdates and clears
     * this flag.
     */
    @JvmField var refreshPending: Boolean = false
    /**
     * Passed to setSelected on a newly built controller only when its position equals
     * selectedPosition.
     */
    @JvmField var isCurrentSelected: Boolean = false
    @JvmField var selectedPosition: Int = 0
    /**
     * Remote ids of the user's favorites from the last setFavorites, not including the home
     * section; used to filter title-bus events.
     */
    @JvmField var favoriteRemoteIds: List<String> = emptyList()

    init {
        titleLayout.setPager(viewPager)
        // Keeps two pages on each side attached, so nearby section controllers are not destroyed
        // and rebuilt on every swipe.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(this)

        // Initialize list with just a default pair of items, so that the title pages won't appear empty at launch
        setFavorites(emptyList())

        // Title changes for favorited sections are debounced by 200 ms and handed to
        // SetElementsConsumer on the main thread.
        LifecycleBinder.bindToActivity(
            sectionTitleBus.subject.filter { it.remoteid in favoriteRemoteIds }.debounce(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(SetElementsConsumer(this)),
            activity
        ).subscribe()

        // On activity DESTROY, every Favorite whose controller is still set gets onDestroy; items
        // without a controller are passed over by the safe call.
        val activityEvents = activity.lifecycleEvents().filter { it == LifecycleEvent.DESTROY }
            .doOnNext { items.forEach { (it as? HomeCarouselItem.Favorite)?.pageController?.onDestroy() } }
        PassThroughObservable<Any>(activityEvents).subscribe(LoggingObserver())
    }

    override fun getImage(position: Int): Image? {
        return when (val s = items[position]) {
            is HomeCarouselItem.Favorite -> {
                // Dark mode takes the light logo and light mode the dark one, so the logo
                // contrasts with the background; non-Favorite items have no image.
                if (UiUtils.isDarkMode(activity)) s.section.meta.mastheadLogoLight else s.section.meta.mastheadLogoDark
            }
            else -> null
        }
    }

    override fun getSecondaryImage(position: Int): Image? {
        return when (val s = items[position]) {
            is HomeCarouselItem.Favorite -> s.section.meta.mastheadAvatarImageLight
            else -> null
        }
    }

    /**
     * Both values stay 0 until the scroll passes lastIndex - 1 and reach 1 on the last page. With
     * 4 items (lastIndex 3), position 2 at offset 0.4 gives 2.4, so the fade and the reveal are
     * both 0.4; position 1 at offset 0.5 gives -0.5, which becomes 0.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val scrollPosition = position + positionOffset
        val headerFadeStart = (scrollPosition - (lastIndex() - 1f)).let { if (it > 0) it else 0f }
        // Without a live find-more page the defaults are a text scale of 1 and an offset of 0.
        titleLayout.applyScrollState(headerFadeStart, currentPage?.textScale ?: 1f, currentPage?.textOffset ?: 0f)
        offsetListener.invoke(headerFadeStart)

        val revealAnimation = (scrollPosition + 1f - lastIndex()).coerceIn(0f, 1f)
        currentPage?.updateSlideOffset(revealAnimation)
    }

    /**
     * Only the last page, which setFavorites always makes the FindMore item, spans the full width.
     */
    override fun isFullWidth(position: Int): Boolean = position == lastIndex()

    override fun getText(position: Int): String {
        return when (val s = items[position]) {
            is HomeCarouselItem.FindMore -> FlipboardManager.instance.appContext.getString(
                (if (FlipboardManager.isUsEdition()) {
                    if (FlipboardManager.instance.overridesEnabled()) {
                        val variation = PreferenceStore.preferences().getString("pref_key_search_more_topics_override", "0")
                        if (variation == "0") {
                            SearchExperiments.moreTopicsEnabled
                        } else {
                            variation == "4" || variation == "5"
                        }
                    } else {
                        SearchExperiments.moreTopicsEnabled
                    }
                } else false)
                    .let {
                        if (it) R.string.find_your_passion_title_more_topics
                        else if (FlipboardManager.isUsEdition()) R.string.find_your_passion_title
                        else R.string.find_your_passion_title_intl
                    }
            )
            is HomeCarouselItem.Favorite -> s.section.title?.uppercase(Locale.getDefault()) ?: "…"
        }
    }

    override fun isSkipped(position: Int): Boolean {
        // In the US edition the find-more page is marked skipped in the title strip.
        return FlipboardManager.isUsEdition() && position == lastIndex()
    }

    /**
     * The view's tag is the HomeCarouselItem set in instantiateItem. Clearing currentPage for
     * FindMore stops scroll callbacks from driving a detached BoardCreator.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        `object` as View
        `object`.clearAnimation()
        container.removeView(`object`)
        val tag = `object`.tag
        val log = HomeCarouselLogs.log
        if (log.isEnabled) {
            Log.d(
                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                "[destroyItem] $tag : DESTROYED (was at $position)"
            )
        }
        when (tag) {
            is HomeCarouselItem.FindMore -> {
                currentPage = null
            }
            is HomeCarouselItem.Favorite -> {
                // tag.position is the last position recorded for the item. If that page was
                // selected, the settings listener gets false and the activity loses its active
                // controller.
                if (tag.position == selectedPosition) {
                    settingsListener.invoke(false)
                    activity.activePageController = null
                }
                tag.pageController?.onDestroy()
                tag.pageController = null
            }
        }
        // Drops views that are still animating out, so the removed page does not stay drawn.
        container.clearDisappearingChildren()
    }

    override fun getCount() = items.size

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Returns the PagerAdapter codes -1 (position unchanged) or -2 (view dropped, rebuilt on
     * demand), or the item's new index when it moved.
     */
    override fun getItemPosition(`object`: Any): Int {
        val s = (`object` as View).tag as HomeCarouselItem
        val log = HomeCarouselLogs.log
        return when (s) {
            // The find-more page always sits at the last index
            is HomeCarouselItem.FindMore -> lastIndex().let {
                if (s.position == it) {
                    if (log.isEnabled) {
                        Log.d(
                            if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                            "[getItemPosition] $s : UNCHANGED"
                        )
                    }
                    -1
                } else {
                    if (log.isEnabled) {
                        Log.d(
                            if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                            "[getItemPosition] $s : ${s.position} -> $it"
                        )
                    }
                    s.position = it
                    it
                }
            }
            is HomeCarouselItem.Favorite -> {
                // Passing false skips the crash report; -2 means the section is no longer in
                // items.
                val position = indexOfSection(s.section.tocSection.remoteid, false)
                when {
                    position == -2 -> {
                        if (log.isEnabled) {
                            Log.d(
                                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                "[getItemPosition] $s : REMOVED"
                            )
                        }
                        -2
                    }
                    // A view without a controller, or one built under an NGL setting that differs
                    // from the current one, is dropped so instantiateItem builds it again.
                    s.pageController == null || s.pageController?.nglSetting() !== NglSettings.isNglEnabled() -> {
                        if (log.isEnabled) {
                            Log.d(
                                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                "[getItemPosition] $s : REMOVED (disposing page view because NGL setting was modified)"
                            )
                        }
                        -2
                    }
                    else -> {
                        // setFavorites creates new item objects, so the live controller moves onto
                        // the item now in the list, where getPageController and notifyUpdates look
                        // for it.
                        val obj = items[position] as HomeCarouselItem.Favorite
                        if (obj !== s) {
                            obj.pageController = s.pageController
                        }
                        when (s.position) {
                            position -> {
                                // Make sure the instance isn't destroyed
                                if (log.isEnabled) {
                                    Log.d(
                                        if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                        "[getItemPosition] $s : UNCHANGED"
                                    )
                                }
                                -1
                            }
                            else -> {
                                if (log.isEnabled) {
                                    Log.d(
                                        if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                                        "[getItemPosition] $s : ${s.position} -> $position"
                                    )
                                }
                                s.position = position
                                position
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read later by destroyItem and instantiateItem to find the page the user is on.
     */
    override fun onPageSelected(position: Int) {
        selectedPosition = position
    }

    /**
     * Each branch tags the added view with its item so getItemPosition and destroyItem can recover
     * it. FindMore wraps the BoardCreator's root in a FrameLayout and becomes currentPage;
     * Favorite builds and creates a SectionPageController.
     */
    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val s = items[position]
        return when (s) {
            is HomeCarouselItem.FindMore -> BoardCreator(activity, pageViewFactory).let { page ->
                FrameLayout(container.context).apply {
                    tag = s
                    addView(page.rootView)
                    container.addView(this)
                }.also {
                    currentPage = page
                }
            }
            is HomeCarouselItem.Favorite -> {
                // With pendingState set to (2, bundle), only the page built at position 2 receives
                // the bundle; other positions get null.
                val savedState = pendingState?.takeIf { it.first == position }
                    ?.also { pendingState = null }
                    ?.second
                val headerMargin = (headerBottomMargin.value as Number).toInt()
                // The content starts below the title bar plus the header's bottom margin.
                val topOffset = (titleBarHeight.value as Number).toInt() + headerMargin
                SectionPageController(
                    activity,
                    scope,
                    s.section,
                    "home_carousel",
                    includeTabsAndWidgetAnchor = false,
                    hideDetailsButton = true,
                    currentItemOffset = topOffset,
                    showToolbar = false,
                    pagerSettingsListener = settingsListener
                ).also {
                    it.onCreate(savedState)
                    s.pageController = it
                }.let { controller ->
                    controller.contentView.also {
                        it.tag = s
                        container.addView(it)
                        if (position == selectedPosition) {
                            // Restores the selection state onto a page built while it is already
                            // the current one.
                            controller.setSelected(isCurrentSelected, false)
                        }
                    }
                }
            }
        }.also {
            val log = HomeCarouselLogs.log
            if (log.isEnabled) {
                Log.d(
                    if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "[instantiateItem] $s : NEW (added at $position)"
                )
            }
        }
    }

    /**
     * The object returned by instantiateItem is the page view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * Gives -1 for an empty list, though setFavorites always adds at least the home and FindMore
     * items.
     */
    fun lastIndex(): Int = items.size - 1

    /**
     * Returns the index of the first Favorite whose section matches sid, otherwise -2, which
     * equals PagerAdapter's code for a dropped view. When callOtherSite is true, a miss is
     * reported to CrashReporter with the adapter's and model's page lists.
     */
    fun indexOfSection(sid: String, callOtherSite: Boolean): Int {
        items.forEachIndexed { position, t ->
            if (t is HomeCarouselItem.Favorite && t.section.matchesRemoteId(sid)) {
                return position
            }
        }
        if (callOtherSite) {
            val exception = RuntimeException("Section not found in Home Carousel")
            CrashReporter.report(
                "Looking for section: $sid,\nCurrent pages in adapter: $items,\nCurrent pages in model: ${FavoritesManager.sections}",
                exception
            )
        }
        return -2
    }

    /**
     * Indexes directly, so position must be in range; getPageController below returns null for an
     * index out of range.
     */
    fun getSection(position: Int): Section? {
        return when (val s = items[position]) {
            is HomeCarouselItem.Favorite -> s.section
            else -> null
        }
    }

    fun getPageController(position: Int): SectionPageController? {
        return when (val s = items.getOrNull(position)) {
            is HomeCarouselItem.Favorite -> s.pageController
            else -> null
        }
    }

    /**
     * Refreshes only sections whose pages are currently built. The refresh is posted to the
     * pager's queue, and an empty result makes no call.
     */
    fun notifyUpdates() {
        val pages = items.asSequence()
            .filterIsInstance<HomeCarouselItem.Favorite>()
            .filter { it.pageController != null }
            .map { it.section }
            .toList()
        if (pages.isNotEmpty()) {
            viewPager.post { FeedUpdater.refreshSections(pages, true, false) }
        }
    }

    fun setFavorites(favorites: List<Section>) {
        val log = HomeCarouselLogs.log
        if (log.isEnabled) {
            Log.d(
                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                "[setFavorites] ${favorites.map { it.title }}"
            )
        }

        // Each item's position is the list size when it is added, which is its index. Favorites
        // [A, B] give Favorite(0, home), Favorite(1, A), Favorite(2, B), FindMore(3).
        val items = ArrayList<HomeCarouselItem>(favorites.size + 3).apply {
            add(HomeCarouselItem.Favorite(size, FlipboardManager.instance.currentUser.homeSection))
            favorites.forEach {
                add(HomeCarouselItem.Favorite(size, it))
            }
            favoriteRemoteIds = favorites.map { it.tocSection.remoteid }

            add(HomeCarouselItem.FindMore(size))
        }

        this.items = items

        if (log.isEnabled) {
            Log.d(
                if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                "               -> $items"
            )
        }

        // The title strip reads its elements from this adapter again, so titles follow the new
        // list.
        titleLayout.setElements(this)
        notifyDataSetChanged()

        // An empty list, as in the init call, neither marks the adapter loaded nor runs a pending
        // refresh.
        if (favorites.isNotEmpty()) {
            // Run a refresh that was requested earlier
            if (refreshPending) {
                refreshPending = false
                notifyUpdates()
            }

            loaded = true
        }
    }
}
