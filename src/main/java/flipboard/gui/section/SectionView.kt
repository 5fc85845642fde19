/*
 * Builds and drives one section's paged reading screen. A FlipView, horizontal with a page
 * scrubber when the scrubber is enabled and vertical otherwise, shows page groups that a
 * SectionPaginator pushes into a SectionViewAdapter. onCreate restores or seeds the paginator's
 * groups and feeds the section's event stream, merged with cached items when allowed, into it. It
 * then adds the overflip pages and starts the Rx subscriptions that keep usage tracking, the
 * scrubber page count and snackbars in step; onDestroy disposes them. setActive, app foreground
 * and background events, and onDestroy share the paginatorEnabled flag and the observing
 * AtomicBoolean, so each enterSection call is paired with one exitSection. saveState writes the
 * groups, ungrouped item ids and page index that onCreate reads back.
 */
package flipboard.gui.section

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.database.DataSetObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.flipboard.data.models.ValidSectionLink
import com.google.android.material.snackbar.Snackbar
import flipboard.activities.FlipboardActivity
import flipboard.activities.SettingsDensityActivity
import flipboard.core.R
import flipboard.flip.FlipView
import flipboard.model.FeedItem
import flipboard.model.toValidItem
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.service.FeedUpdater
import flipboard.service.SectionFetcher
import flipboard.service.AppUser
import flipboard.space.TopicSpaceView
import unnamed.AccountDialogs
import unnamed.LifecycleEvent
import unnamed.destroyAds
import unnamed.AppStateTracker
import androidx.core.content.ContextCompat
import unnamed.ConfigLoader
import unnamed.ConfirmDialogFragment
import unnamed.tryRemoveSelfFromContributors
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ErrorHandler
import unnamed.CrashReporter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import unnamed.FlipComposeScreen
import flipboard.model.utils.ConversionHelper
import unnamed.FlipPageSelectedAction
import unnamed.GroupAdRemover
import unnamed.JoinGroupClickListener
import unnamed.Logger
import unnamed.MakeProfilePublicListener
import unnamed.FlipEventHandler
import unnamed.PageImpressionTracker
import unnamed.SectionEventHandler
import unnamed.PaginatorLog
import unnamed.PaginatorTask
import unnamed.PaginatorUpdateConsumer
import unnamed.RemoveRegularFranchisePagesContinuation
import unnamed.MuteAuthorAction
import unnamed.SearchDialog
import unnamed.SectionInfoClickListener
import unnamed.SectionItemsViewedEvent
import unnamed.SectionSizeListener
import unnamed.SectionUsageTracker
import unnamed.SectionViewLogs
import unnamed.SectionPresenter
import unnamed.SocialActions
import unnamed.SimilarItemsView
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.subscribeQuietly
import unnamed.UsageEvents
import unnamed.ToxicWarningState
import unnamed.ViewHelper
import unnamed.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.LifecycleBinder

/**
 * Presenter for a single section. The constructor only builds views, listeners and the paginator,
 * and onCreate must run before pages can show. visible is read by onCreate to decide whether
 * tracking starts at once, and is then kept current by setActive.
 */
class SectionView(@JvmField val originalSource: String, @JvmField val parentSection: Section?, sourceSection: Section?, item: FeedItem?, @JvmField val section: Section, @JvmField val sectionLinks: List<ValidSectionLink>?, val linkProvider: TopicSpaceView.SavedState?, @JvmField val linkCallback: ((ValidSectionLink) -> Unit)?, val showHeader: Boolean, val showPullToRefresh: Boolean, val showFooter: Boolean, showLoadMore: Boolean, val cacheEnabled: Boolean, trackImpressions: Boolean, var visible: Boolean, @JvmField val activity: FlipboardActivity) : SectionPresenter, View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Stays null until onCreate. Until then the paginator's group callback has nothing to update,
     * and the groups stay only in the paginator.
     */
    var adapter: SectionViewAdapter? = null
    /**
     * True while the section is on screen. It gates the foreground and background handler, and
     * onDestroy runs the exit steps only when it is set.
     */
    var paginatorEnabled: Boolean = false
    /**
     * The single snackbar this view tracks. It is dismissed when scrollToTop runs again and when a
     * FetchEnded event arrives, and onDestroy clears it.
     */
    var snackbar: Snackbar? = null
    /**
     * Holds the subscriptions started in onCreate; onDestroy disposes all of them and empties the
     * list.
     */
    val subscriptions: ArrayList<Disposable> = ArrayList()
    /**
     * True between enterSection and exitSection. compareAndSet lets only one caller switch it, so
     * setActive, the app-state handler on the io thread and onDestroy cannot enter or exit twice.
     */
    val observing: AtomicBoolean = AtomicBoolean(false)
    @JvmField val usageTracker: SectionUsageTracker
    /**
     * Source passed to enterSection and exitSection. After an exit from setActive or onDestroy it
     * goes back to originalSource. After a background exit it becomes "background", so the next
     * foreground enter reports that source.
     */
    var currentSource: String
    /**
     * Null when the scrubber layout is not used, and every scrubber update is then skipped.
     */
    val scrubber: SectionScrubber?
    val rootView: View
    @JvmField val paginator: SectionPaginator
    val flipView: FlipView
    val pageFlipView: FlipView
    val pageChangeListener: FlipPageSelectedAction
    val layoutListener: SectionSizeListener
    /**
     * Fixed to the constructor's section; getCurrentSection returns it.
     */
    val initialSection: Section

    init {
        // Built first because the paginator below takes this tracker.
        usageTracker = SectionUsageTracker(homeCarousel = cacheEnabled, section = parentSection, previousSection = sourceSection, lastItem = item)
        currentSource = originalSource

        val view: View
        val flip: FlipView
        // The scrubber layout holds both the FlipView and the scrubber; otherwise a bare FlipView
        // is the whole root view.
        if (FlipboardManager.instance.isScrubberEnabled()) {
            view = View.inflate(activity, R.layout.section_with_scrubber, null)

            flip = view.findViewById<View>(R.id.section_view_flipview) as FlipView
            val scrubber = view.findViewById<SectionScrubber>(R.id.section_view_scrubber)
            this.scrubber = scrubber
            flip.setOrientation(FlipView.Orientation.HORIZONTAL)
            // The scrubber is moved only when a flip settles to IDLE, so its position does not
            // follow the page during the animation.
            flip.pageListeners = flip.pageListeners + { state: FlipView.FlipState -> if (state == FlipView.FlipState.IDLE) scrubber.setPosition(flip.currentPageIndex) }

            // Dragging the scrubber flips the pages, the left label jumps to the first page, and
            // the right label uses the same section-info listener as the adapter.
            scrubber.setScrubberListener(FlipViewScrubListener(flip))
            scrubber.setLeftLabelClick { flip.flipToPage(0, true) }
            scrubber.setRightLabelClick(SectionInfoClickListener(this))
        } else {
            scrubber = null
            flip = FlipView(activity)
            // With no layout to inflate, the FlipView itself becomes rootView and gets the
            // section_flip_view id.
            view = flip
            flip.setOrientation(FlipView.Orientation.VERTICAL)
            view.id = R.id.section_flip_view
        }
        rootView = view
        // The callback replaces the adapter's groups and notifies it whenever the paginator
        // publishes a new list, and does nothing while adapter is null.
        paginator = SectionPaginator(section, { groups -> adapter?.let { it.groups = groups; it.notifyDataSetChanged() } }, showLoadMore, activity, cacheEnabled, usageTracker, originalSource, trackImpressions)
        flip.setOffscreenPageLimit(2)

        flipView = flip
        pageFlipView = flipView
        pageChangeListener = FlipPageSelectedAction(this, flip)
        // pageChangeListener is kept in a field because onDestroy removes exactly this instance
        // from the listener list.
        pageFlipView.pageSelectedListeners = pageFlipView.pageSelectedListeners + pageChangeListener
        pageFlipView.pageListeners = pageFlipView.pageListeners + FlipEventHandler(this, 0)
        layoutListener = SectionSizeListener(this)
        // Same object as section; getCurrentSection returns this field.
        initialSection = section
    }

    /**
     * Returns null when the paginator cannot save state, and onCreate then starts from the loading
     * group. The breadcrumb is recorded either way.
     */
    override fun saveState(): Bundle? {
        FlipboardManager.instance.crashInfo.breadcrumbs.add("save_state_for_" + section.tocSection.remoteid)

        val paginator = paginator
        if (paginator.canSaveState()) {
            val bundle = Bundle()
            FlipboardManager.instance.postOnMainThread(PaginatorTask(paginator))
            val paginatorBundle = Bundle()

            // Only REGULAR and FAVORITE_COVER pages are saved, but the page index below counts
            // every group. If 10 groups had 2 of other types and the reader was on page 9, only 8
            // groups are restored, 9 is out of range, and onCreate reports it instead of moving to
            // that page.
            val groupedItems = paginator.groups.filter {
                it.pageType == Group.PageType.REGULAR || it.pageType == Group.PageType.FAVORITE_COVER
            }
            paginatorBundle.putParcelableArrayList("grouped_items", ArrayList(groupedItems))
            // Ungrouped items are saved as ids only. On restore each id is looked up in the
            // section again, and ids that no longer resolve are dropped.
            val ungroupedIds = paginator.ungroupedItems.map { it.id }
            paginatorBundle.putStringArrayList("ungrouped_item_ids", ArrayList(ungroupedIds))
            bundle.putBundle("paginator", paginatorBundle)
            bundle.putInt("section_page_index", flipView.currentPageIndex)

            return bundle
        } else {
            return null
        }
    }

    /**
     * Also true for a negative index, not just page 0.
     */
    fun isAtTop(): Boolean {
        return pageFlipView.currentPageIndex <= 0
    }

    /**
     * Never consumes the back press.
     */
    fun onBackPressed(): Boolean {
        return false
    }

    override fun getCurrentSection(): Section {
        return this.initialSection
    }

    override fun selectPage(index: Int) {
        pageFlipView.flipToPage(index, true)
    }

    /**
     * The current page is read before the flip so the undo action can return to it. An earlier
     * snackbar is dismissed first, so at most one stays tracked.
     */
    fun scrollToTop(showUndo: Boolean) {
        val currentPage = pageFlipView.currentPageIndex
        pageFlipView.flipToPage(0, true)
        snackbar?.let {
            it.dismiss()
        }
        snackbar = null
        if (showUndo) {
            snackbar = showUndoSnackbar(pageFlipView, currentPage)
        }
    }

    /** Offers to flip back to the page the reader was on before jumping to the top. */
    private fun showUndoSnackbar(flip: FlipView, pageIndex: Int): Snackbar =
        Snackbar.make(flip, R.string.back_to_top, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo_button) { flip.flipToPage(pageIndex, true) }
            .also { it.show() }

    /**
     * Items of the group on the current page. Returns null when there is no adapter yet or the
     * index is outside the group list, since getOrNull is used.
     */
    override fun getItems(): List<FeedItem>? {
        return adapter?.groups?.let { it.getOrNull(pageFlipView.currentPageIndex) }?.items
    }

    /**
     * Paginator and tracking changes happen only when visibility actually changes. updateOnly
     * toggles visibility alone. Every call with onScreen true cancels a pending similar-article
     * insertion, even when the section was already visible.
     */
    override fun setActive(onScreen: Boolean, updateOnly: Boolean) {
        val wasVisible = visible
        val paginator = paginator
        if (wasVisible != onScreen) {
            visible = onScreen
            ViewHelper.setVisible(rootView, onScreen)

            if (!updateOnly) {
                val currentSection = section
                val tracker = usageTracker
                if (onScreen) {
                    paginatorEnabled = true

                    // entered is turned on before enterSection, and off before exitSection in the
                    // hiding branch.
                    paginator.entered = true

                    // Enters only if not already observing, for example after a foreground event
                    // has entered first.
                    if (observing.compareAndSet(false, true)) {
                        tracker.enterSection(currentSection, currentSource)
                    }

                    // Records an impression for the page showing at the moment the section
                    // appears.
                    PageImpressionTracker.onPageShown(flipView.currentPageIndex, paginator.groups)
                } else {
                    paginator.entered = false
                    paginatorEnabled = false
                    if (observing.compareAndSet(true, false)) {
                        tracker.exitSection(currentSection, currentSource)
                        // The source is reset only when an exit really happened.
                        currentSource = originalSource
                    }
                }
            }
        }

        val inserter = paginator.similarInserter
        if (onScreen) {
            inserter.logger.debug("Canceling similar article insertion")

            val similarSubscription = inserter.similarSubscription
            similarSubscription?.dispose()
        }
    }

    fun onReselected() {
    }

    /**
     * Offline taps are dropped without logging. A tap is handled only when the view's tag is a
     * FeedItem that is not a section cover and converts to a valid item; otherwise it falls
     * through to the debug log below, or returns silently when the conversion fails.
     */
    override fun onClick(view: View) {
        if (!FlipboardManager.instance.networkManager.isOnline()) return

        val item = view.tag as FeedItem?
        if (item != null && !item.isSectionCover()) {
            val validItem = item.toValidItem() ?: return
            // A SimilarItemsView tap opens with 0 and the "story_roundup" source; other views pass
            // null and "layout".
            val isRoundup = view is SimilarItemsView
            SectionNavigator.openItem(validItem, section, if (isRoundup) 0 else null, activity, false, view, if (isRoundup) "story_roundup" else "layout", false, false)

            // After navigation, similar items for the tapped item are requested and the tap
            // counter rises by one.
            paginator.similarInserter.insertSimilarItems(item)
            usageTracker.values.itemTappedCount++

            val parentGroup = item.parentGroup
            if (parentGroup != null) {
                val flintAd = parentGroup.flintAd
                if (flintAd != null) {
                    PaginatorAdManager.adClickSubject.subject.onNext(flintAd)
                }
            }

            // For promoted items the click is reported on the DFP native custom template ad, with
            // a name chosen by item kind. Group items use their parent group's ad, and other kinds
            // report nothing.
            if (item.isPromoted()) {
                if (item.isStoryboardSection) {
                    item.dfpNativeCustomTemplateAd?.performClick("StoryBoard")
                } else if (item.isGroup) {
                    item.parentGroup?.dfpNativeCustomTemplateAd?.performClick("collection")
                } else if (item.isPost || item.isVideo) {
                    item.dfpNativeCustomTemplateAd?.performClick("ContentURL")
                }
            }
            return
        }

        // Reached only for a null tag or a section cover; offline taps and failed conversions
        // return earlier.
        val log = SectionViewLogs.log
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "View had a null tag or item is section cover, can't handle click")
        }
    }

    /**
     * Order matters. The adapter is created, the paginator is restored and subscribed under its
     * lock, and only then is the adapter attached to the FlipView. After that come the page index,
     * the overflip pages, the scrubber, the subscriptions and, if visible, the start of tracking.
     */
    override fun onCreate(savedState: Bundle?) {
        val onSectionCoverMayTransitionListener = SectionInfoClickListener(this)

        val adapter = SectionViewAdapter(activity, section, parentSection, sectionLinks, linkProvider, linkCallback, this, this, null, onSectionCoverMayTransitionListener,
                { usageTracker.values.flipCount++ }, currentSource, showHeader, showFooter, usageTracker, cacheEnabled, GroupAdRemover(this, 0))

        this.adapter = adapter
        val paginator = paginator

        // A paginator bundle decides both the restore path and, below, whether a refresh is
        // skipped.
        val paginatorState = savedState?.getBundle("paginator")
        if (paginatorState != null) {
            FlipboardManager.instance.crashInfo.breadcrumbs.add("restore_state_for_" + section.tocSection.remoteid)
        }

        // Restore the paginator from the saved groups, or start from its initial group, then subscribe to item updates
        synchronized(paginator) {
            val restoredGroups: List<Group>? = if (paginatorState != null) {
                // API 34 and above use the typed getParcelableArrayList; older versions use the
                // untyped call.
                val savedGroups: Iterable<Group>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    paginatorState.getParcelableArrayList("grouped_items", Group::class.java)
                } else {
                    paginatorState.getParcelableArrayList<Group>("grouped_items")
                }
                if (savedGroups != null) {
                    // Groups whose item count does not match their template are discarded. A group
                    // whose template takes 3 items but holds 2 is dropped.
                    savedGroups.filter { it.items.size == it.template.numberOfItems }
                } else {
                    null
                }
            } else {
                null
            }

            // An empty list, where every group was filtered out, still takes the restore branch.
            // Only a missing bundle or a missing list falls back to the single loading group.
            if (restoredGroups != null) {
                paginator.setGroups(restoredGroups)
                val ungroupedIds = paginatorState?.getStringArrayList("ungrouped_item_ids")
                if (ungroupedIds != null) {
                    val ungroupedItems = ArrayList<FeedItem>()
                    for (id in ungroupedIds) {
                        val ungroupedItem = paginator.section.getItem(id)
                        if (ungroupedItem != null) {
                            ungroupedItems.add(ungroupedItem)
                        }
                    }
                    paginator.setUngroupedItems(ungroupedItems)
                }
            } else {
                paginator.setGroups(listOf(paginator.loadingGroup))
            }
            paginator.notifyGroupsChanged(true)

            val paginatorSection = paginator.section
            val liveItems = paginatorSection.eventBus.subject
            var source: Observable<Section.Event> = liveItems
            // The cache is used only on a fresh create with no saved state, when the section does
            // not need a refresh. AlwaysFetch forces the fetch branch regardless. With no saved
            // state, refreshRequired false and AlwaysFetch false, cached items are merged in; any
            // saved state takes the fetch branch.
            val useCache = savedState == null && !paginatorSection.refreshRequired
            val alwaysFetch = ConfigLoader.getConfig().AlwaysFetch
            if (!useCache || alwaysFetch) {
                // No refresh starts when restoring from a paginator bundle or while the section is
                // already fetching. The live event stream is still used.
                if (paginatorState == null && !paginator.section.isFetching) {
                    FeedUpdater.refreshSection(paginator.section, paginator.refreshOnStart, false)
                }
                val log = PaginatorLog.logger
                if (log.isEnabled) {
                    Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "Not using cached items")
                }
            } else {
                val log = PaginatorLog.logger
                if (log.isEnabled) {
                    Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "Trying to use cached items")
                }
                val cachedItems = paginator.section.loadCachedItems()
                // Cached items go through the paginator's own item consumer once, on the merged
                // stream below.
                val cachedSource = cachedItems
                val sharedCache = cachedSource.share()
                // Live section events and cached items reach the same handler, in whatever order
                // they arrive.
                source = Observable.merge(liveItems, sharedCache)
            }
            // The load subscription is bound to paginator.activity, and onDestroy disposes it and
            // sets it to null.
            paginator.loadSubscription = LifecycleBinder.bindToActivity(source.doOnNext(SectionEventHandler<Section.Event>(paginator, ToxicWarningState())), paginator.activity).subscribeQuietly()
            val extraSubscriptions = paginator.extraSubscriptions
            // Connectivity changes are handled on the io thread by PaginatorUpdateConsumer. The
            // subscription is added only while extraSubscriptions exists, and onDestroy sets it to
            // null.
            if (extraSubscriptions != null) {
                extraSubscriptions.add(LifecycleBinder.bindToActivity(FlipboardManager.instance.networkManager.connectivityEvents.subject, paginator.activity).observeOn(Schedulers.io())
                        .doOnNext(PaginatorUpdateConsumer(paginator))
                        .doOnError(ErrorHandler.instance).subscribeQuietly())
            }
        }

        // Attached after the paginator holds its restored or loading groups, so the first layout
        // already has pages.
        pageFlipView.setAdapter(adapter)

        if (savedState != null) {
            val pageIndex = savedState.getInt("section_page_index")
            // A restored index outside the adapter's groups is reported instead of thrown, and the
            // FlipView keeps its default page.
            if (adapter.groups.size > pageIndex && pageIndex >= 0) {
                flipView.setCurrentPageIndex(pageIndex)
            } else {
                CrashReporter.report("Index was $pageIndex, but adapter size was ${adapter.groups.size}", IllegalStateException("Restored page index doesn't exist"))
            }
        }

        // The top overflip page refreshes the section when pulled past the threshold.
        if (showPullToRefresh) {
            val refreshView = LayoutInflater.from(activity).inflate(R.layout.pull_to_refresh, pageFlipView, false) as PullToRefreshPage
            pageFlipView.setTopOverflipPage(refreshView, RefreshPullListener(refreshView, this))
        }

        // When the AutoLoadMore config is "disabled", pulling past the last page loads more by
        // hand. Any other value shows a plain grey end page with no listener.
        if (ConfigLoader.getConfig().AutoLoadMore == "disabled") {
            val loadMoreView = LayoutInflater.from(activity).inflate(R.layout.pull_to_load_more, pageFlipView, false) as PullToRefreshPage
            loadMoreView.stateNotOverFlipTextId = R.string.flip_up_to_load_more
            loadMoreView.stateOverFlipTextId = R.string.release_to_load_more
            pageFlipView.setBottomOverflipPage(loadMoreView, LoadMorePullListener(loadMoreView, this))
        } else {
            // add a section end view
            val sectionEndView = View(activity)
            sectionEndView.setBackgroundColor(ContextCompat.getColor(activity, R.color.header_grey))

            pageFlipView.setBottomOverflipPage(sectionEndView, null)
        }

        // Sets the initial page count; the observer below updates it after every adapter change.
        val scrubber = scrubber
        if (scrubber != null) {
            scrubber.setNumberOfPages(adapter.groups.size)
        }

        val observer = object : DataSetObserver() {
            override fun onChanged() {
                this@SectionView.scrubber?.setNumberOfPages(adapter.groups.size)
            }
        }
        adapter.registerDataSetObserver(observer)

        // Removed again in onDestroy.
        pageFlipView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // App state changes arrive on the io thread and matter only while paginatorEnabled is
        // true. A background exit sets currentSource to "background", so the following foreground
        // enter reports it.
        subscriptions.add(AppStateTracker.events.observeOn(Schedulers.io()).doOnNext(Consumer { appState: AppStateTracker.State ->
            val currentSection = section
            val tracker = usageTracker
            val observing = observing
            if (paginatorEnabled) {
                when (appState) {
                    is AppStateTracker.State.Foreground -> {
                        if (observing.compareAndSet(false, true)) {
                            tracker.enterSection(currentSection, currentSource)
                        }
                    }
                    is AppStateTracker.State.Background -> {
                        if (observing.compareAndSet(true, false)) {
                            tracker.exitSection(currentSection, currentSource)
                            currentSource = "background"
                        }
                    }
                }
            }
        }).subscribeQuietly())

        // Does the same as setActive(true) for a section created visible. A later setActive(true)
        // then changes nothing, because visible already matches.
        if (visible) {
            paginatorEnabled = true
            paginator.entered = true
            if (observing.compareAndSet(false, true)) {
                usageTracker.enterSection(section, currentSource)
            }
            PageImpressionTracker.onPageShown(flipView.currentPageIndex, paginator.groups)
            ViewHelper.setVisible(rootView, visible)
        }

        subscriptions.add(activity.lifecycleEvents().doOnNext(Consumer { event: LifecycleEvent ->
            val tracker = usageTracker
            when (event) {
                LifecycleEvent.PAUSE -> {
                    // Only entries in this when branch change tracker state; every other lifecycle
                    // event is ignored.
                    val stats = tracker.values
                    // Pause time is stored only while stats are active, and RESUME hands it to
                    // tracker.pauseSession().
                    if (stats.sessionActive) {
                        stats.pausedTimestamp = SystemClock.elapsedRealtime()
                        tracker.values.paused = true
                    }
                }
                LifecycleEvent.RESUME -> {
                    tracker.pauseSession()
                }
                else -> {
                }
            }
        }).subscribeQuietly())

        // Only viewed-item events for this section's remote id are counted; each adds its count to
        // viewCount.
        subscriptions.add(SectionUsageTracker.itemViewedEvents.subject.filter(Predicate { event: SectionItemsViewedEvent ->
            event.sectionId == section.tocSection.remoteid
        }).doOnNext(Consumer { event: SectionItemsViewedEvent ->
            usageTracker.values.viewCount += event.count
        }).subscribeQuietly())

        // When a group item is deleted, pages whose franchise item id matches it are dropped.
        // Pages with no franchise item stay, because null never equals the non-null id. The page
        // limit is then recomputed, and removal of the matching regular pages runs in a coroutine.
        subscriptions.add(AppUser.eventBus.subject.doOnNext(Consumer { event: AppUser.Event ->
            if (event is AppUser.ItemDeletedEvent) {
                if (event.item.isGroup) {
                    event.item.id?.let { groupId ->
                        // Drop the pages that belong to the removed franchise
                        synchronized(paginator) {
                            val remainingGroups = paginator.groups.filter { group ->
                                groupId != group.franchiseMeta?.item?.id
                            }
                            paginator.setGroups(remainingGroups)
                            SectionPaginator.refreshPageLimit(paginator)
                            paginator.activity.lifecycleScope.launch { RemoveRegularFranchisePagesContinuation(paginator).removeRegularFranchisePages() }
                        }
                    }
                }
            }
        }).subscribeQuietly())

        // The up-to-date snackbar shows only for this section's own UpToDate event and is bound to
        // rootView.
        subscriptions.add(LifecycleBinder.bindToView(Section.sectionEvents.subject, rootView).filter(SectionLoadedFilter).doOnNext(Consumer { event: Section.SectionEvent ->
            if (section == event.section) {
                Snackbar.make(rootView, activity.getString(R.string.your_feed_is_up_to_date), Snackbar.LENGTH_SHORT).show()
            }
        }).subscribeQuietly())

        // Any FetchEnded on this section dismisses and forgets the tracked snackbar, on the main
        // thread.
        subscriptions.add(LifecycleBinder.bindToView(section.eventBus.subject, rootView).filter(StatusFilter).observeOn(AndroidSchedulers.mainThread()).doOnNext(Consumer { _: Section.Event ->
            snackbar?.apply {
                dismiss()
            }
            snackbar = null
        }).subscribeQuietly())
    }

    /**
     * Reverses what onCreate and init set up. The similar-item request is cancelled, web-view ad
     * holders are destroyed, the paginator's subscriptions are disposed, listeners are removed,
     * this view's subscriptions are disposed, and tracking is exited if still on.
     */
    override fun onDestroy() {
        snackbar = null

        val paginator = paginator
        val log = PaginatorLog.logger
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "Destroying paginator $paginator")
        }
        paginator.similarInserter.similarSubscription?.dispose()
        // Release the holders of ads that are shown in web views
        for (group in paginator.groups) {
            // Only ad items shown in web views that still have a holder are destroyed.
            val webViewAds = group.items.filter { it.isAdWithWebView() }
            for (adItem in webViewAds) {
                val adHolder = adItem.adHolder
                if (adHolder != null) {
                    destroyAds(adHolder)
                }
            }
        }
        val loadSubscription = paginator.loadSubscription
        if (loadSubscription != null) {
            loadSubscription.dispose()
        }
        paginator.loadSubscription = null
        val extraSubscriptions = paginator.extraSubscriptions
        if (extraSubscriptions != null) {
            for (subscription in extraSubscriptions) {
                subscription.dispose()
            }
        }
        paginator.extraSubscriptions = null

        val viewTreeObserver = pageFlipView.viewTreeObserver
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        val view = pageFlipView
        val listener = pageChangeListener
        synchronized(view) {
            // A new list without this listener replaces the old one while the view's lock is held.
            view.pageSelectedListeners = view.pageSelectedListeners - listener
        }

        subscriptions.forEach {
            it.dispose()
        }
        subscriptions.clear()

        // Exits only if the section was still enabled. The observing check skips exitSection when
        // a background event has already exited.
        if (paginatorEnabled) {
            paginator.entered = false
            paginatorEnabled = false
            val originalSource = originalSource
            if (observing.compareAndSet(true, false)) {
                usageTracker.exitSection(section, currentSource)
                currentSource = originalSource
            }
        }
    }

    /**
     * Returns true for every listed id, even when the action is skipped because a URL, user id or
     * profile link is missing. Unlisted ids return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.section_to_top -> {
                scrollToTop(false)
                true
            }
            R.id.section_flip_into -> {
                // The section goes into a magazine as a link item, through the usual flip flow.
                SocialActions.flipItem(activity, "flipboard", null, FeedItem(ConversionHelper.sectionToFeedSectionLink(section, section.tocSection.feedType)),
                        "layout", null, false, true)
                true
            }
            // createFlip always reports the click as handled.
            R.id.section_create_flip ->
                createFlip()
            R.id.section_view_on_web -> {
                val url = section.meta.authorUrl
                if (url != null) {
                    val uri = Uri.parse(url)
                    // A null authorUrl or URI opens nothing, but the click still counts as
                    // handled.
                    if (uri != null) {
                        SocialActions.openUrl(activity, uri)
                    }
                }
                true
            }
            R.id.section_open_search -> {
                val dialog = SearchDialog()
                dialog.initialQuery = null
                dialog.show(activity, "search")
                true
            }
            R.id.section_unfollow -> {
                // Unfollows the parent section when one was given, otherwise this section.
                FlipboardManager.instance.currentUser.unfollowSection(parentSection
                        ?: section, "layout", null, null, null)
                true
            }
            R.id.section_remove_self_as_contributor -> {
                tryRemoveSelfFromContributors(activity, section)
                true
            }
            R.id.section_block_user_toggle -> {
                SocialActions.confirmBlockUser(activity, section)
                true
            }
            R.id.section_report_user -> {
                // The report dialog appears only when the section has a user id. Confirming runs
                // MuteAuthorAction with that id and the author's username, which may be null.
                val userId = section.tocSection.userid
                if (userId != null) {
                    val username = section.meta.authorUsername
                    val dialog = ConfirmDialogFragment()
                    dialog.setTitle(R.string.are_you_sure)
                    dialog.message = activity.resources.getString(R.string.report_author_alert_message)
                    dialog.setNegativeButton(R.string.cancel_button)
                    dialog.setPositiveButton(R.string.flag_inappropriate)
                    dialog.listener = MuteAuthorAction(activity, section, userId, username)
                    dialog.show(activity.supportFragmentManager, "report_user_confirmation_dialog")
                }
                true
            }
            R.id.section_mute_user -> {
                val profileSectionLink = section.meta.profileSectionLink
                if (profileSectionLink != null) {
                    SocialActions.confirmMuteUser(activity, profileSectionLink)
                }
                true
            }
            R.id.section_item_prominence_override -> {
                // Opens the density settings screen for this section's remote id.
                val intent = Intent(activity, SettingsDensityActivity::class.java)
                intent.putExtra("extra_section_id", section.tocSection.remoteid)
                activity.startActivity(intent)
                true
            }
            else -> false
        }
    }

    /**
     * The flip-compose event is always submitted first. Group sections then pass three checks in
     * order, each stopping at its own prompt: membership, then a public profile, then a confirmed
     * email. The email check applies only when the "flipboard" account has a userService. A member
     * with a private profile sees the public-profile dialog, and email is never checked. Non-group
     * sections go straight to the compose screen.
     */
    private fun createFlip(): Boolean {
        UsageEvents.createMagazineFlipEvent(null, section, "flip_compose").submit()
        if (section.isGroup()) {
            val user = FlipboardManager.instance.currentUser
            val service = user.getAccount("flipboard")?.userService
            if (!section.meta.isMember) {
                JoinGroupClickListener(activity, section, "flip_compose").onClick(null, 0)
                return true
            }
            if (user.privateProfile) {
                val fragment = ConfirmDialogFragment()
                fragment.setTitle(R.string.public_profile_to_post_title)
                fragment.setMessage(R.string.public_profile_to_comment_message)
                fragment.setPositiveButton(R.string.public_profile_to_comment_make_public)
                fragment.setNegativeButton(R.string.not_now_button)
                fragment.listener = MakeProfilePublicListener
                fragment.show(activity, "make_profile_public")
                return true
            }
            if (service != null && !service.confirmedEmail) {
                AccountDialogs.showConfirmEmail(activity, section.tocSection.remoteid, section.title, service.email, "post", "flip_compose")
                return true
            }
        }
        activity.startActivity(FlipComposeScreen.createItemFlipIntent(activity, section, "flip_compose"))
        return true
    }

    object StatusFilter : Predicate<Section.Event> {
        override fun test(event: Section.Event): Boolean {
            // Passes only FetchEnded, which clears the tracked snackbar.
            return event is Section.Event.FetchEnded
        }
    }

    object SectionLoadedFilter : Predicate<Section.SectionEvent> {
        override fun test(event: Section.SectionEvent): Boolean {
            // Passes only UpToDate, which shows the "up to date" snackbar.
            return event is Section.SectionEvent.UpToDate
        }
    }

    /**
     * The change and release callbacks share the 0.9 threshold, so the page's hint matches what
     * release does. Releasing at 0.95 refreshes; releasing at exactly 0.9 does not.
     */
    class RefreshPullListener(val page: PullToRefreshPage, val sectionView: SectionView) : FlipView.OverflipListener {
        override fun onOverflipReleased(progress: Float) {
            if (progress > 0.9f) {
                FeedUpdater.refreshSection(sectionView.section, false, false)
            }
        }

        override fun onOverflipChanged(progress: Float) {
            val willRefresh = progress > 0.9f
            page.setWillRefresh(willRefresh)
        }
    }

    class LoadMorePullListener(val page: PullToRefreshPage, val sectionView: SectionView) : FlipView.OverflipListener {
        /**
         * Past 0.9 it always asks for more items. It flips one page forward only when the
         * paginator already has a next page, so the reader moves on without waiting for the fetch.
         */
        override fun onOverflipReleased(progress: Float) {
            if (progress > 0.9f) {
                val view = sectionView
                SectionFetcher.loadMoreItems(view.section, false)
                if (view.paginator.hasNextPage()) {
                    val flip = view.pageFlipView
                    flip.flipToPage(flip.currentPageIndex + 1, true)
                }
            }
        }

        override fun onOverflipChanged(progress: Float) {
            val willRefresh = progress > 0.9f
            page.setWillRefresh(willRefresh)
        }
    }
}
