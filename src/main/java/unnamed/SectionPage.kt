/*
 * Base for a section's list page that connects a RecyclerView to per-section usage tracking in the
 * shared pageStore. onCreate records the first visible position, adds scroll listeners, registers
 * adPlacementState as the section's tracker and subscribes to two event streams; onDestroy
 * disposes those subscriptions. setActive moves the tracker through enter, pause and exit as the
 * page is shown or hidden, with reason saying why. scrollToTop remembers where the reader was, so
 * the snackbar's undo action can scroll back there.
 */
package unnamed

import android.os.Bundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import flipboard.service.Section
import flipboard.model.FeedItem
import flipboard.core.R

/**
 * Base page for a section's item list that tracks section usage, remembers the scroll position and
 * can show a snackbar after scrolling back to the top.
 */
abstract class SectionPage(
    @JvmField val section: Section,
    pageStore: ChangeTracker,
    reason: String
) : SectionPresenter {
    /**
     * Holds maps keyed by section, usageTrackers and pausedSections, which this page reads and
     * writes in onCreate, startUsageTracking and setActive.
     */
    @JvmField
    val pageStore: ChangeTracker
    @JvmField
    var snackbar: Snackbar? = null
    /**
     * Filled in onCreate; onDestroy disposes each entry.
     */
    @JvmField
    val subscriptions = ArrayList<Disposable>()
    /**
     * Reason passed to enterSection and exitSection; onBackgrounded sets it to "background", and
     * each exit replaces it with pageStore.navFrom().
     */
    @JvmField
    var reason: String
    /**
     * Lets setActive ignore repeated calls with the same value, and stops updateVisibleItems from
     * running for a hidden page.
     */
    @JvmField
    var active = false
    @JvmField
    val enabled = true
    @JvmField
    val boundSection: Section
    /**
     * First visible adapter position, updated only on downward scrolls. It is the fallback undo
     * target for scrollToTop and the anchor that decides whether scrollWithOffset jumps first.
     */
    @JvmField
    var lastPosition: Int = RecyclerView.NO_POSITION

    init {
        this.boundSection = this.section
        this.pageStore = pageStore
        this.reason = reason
    }

    final override fun getCurrentSection(): Section {
        return boundSection
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun scrollTo(scrollOffset: Int) {
        scrollWithOffset(scrollOffset)
    }

    fun scrollToTop(showToast: Boolean) {
        val layoutManager = getLayoutManager()
        // When no item is fully visible the position is NO_POSITION, no view is found, and
        // lastPosition is used instead.
        val firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
        var position: Int =
            if (firstVisibleView != null) layoutManager.getPosition(firstVisibleView) else RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION) {
            position = lastPosition
        }
        // The undo target was captured before this scroll. Example: reader at item 25,
        // lastPosition 25: the list jumps to 10 and smooth-scrolls to 0, and undo calls
        // scrollWithOffset(25), which jumps to 15 and smooth-scrolls to 25.
        scrollWithOffset(0)

        snackbar?.let {
            it.dismiss()
        }
        // The old snackbar is dismissed and cleared even when showToast is false, so at most one
        // is shown.
        snackbar = null;

        if (showToast) {
            snackbar = createSnackbar(getRootView(), position)
        }
    }

    /** Offers to scroll back to where the reader was before jumping to the top. */
    private fun createSnackbar(view: View, position: Int): Snackbar =
        Snackbar.make(view, R.string.back_to_top, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo_button) { scrollWithOffset(position) }
            .also { it.show() }

    fun isScrolledToTop(): Boolean {
        // canScrollVertically(-1) is false once the list cannot move further up, which means it is
        // at the top.
        return !this.recyclerView.canScrollVertically(-1)
    }

    fun onBackgrounded() {
        reason = "background"
    }

    /**
     * Always null: this page keeps no saved state of its own.
     */
    final override fun saveState(): Bundle? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val recyclerView = this.recyclerView
        // Before the first layout the layout manager has no positions to report, so the read waits
        // for a one-shot layout listener that removes itself.
        if (!recyclerView.isLaidOut || recyclerView.isLayoutRequested) {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    lastPosition = getLayoutManager().findFirstVisibleItemPosition()
                }
            })
        } else {
            lastPosition = getLayoutManager().findFirstVisibleItemPosition()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Visible items are recomputed only once scrolling settles, and only while the
                // page is active.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this@SectionPage.active) {
                    this@SectionPage.updateVisibleItems()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls update lastPosition, so scrolling back up, scrollToTop
                // included, keeps the deeper position.
                if (dy > 0) {
                    lastPosition = getLayoutManager().findFirstVisibleItemPosition()
                }
            }
        });

        val pageCache: SectionUsageTracker = adPlacementState
        // Registers this page's tracker, so that startUsageTracking, setActive and the handler
        // below can find it by section.
        pageStore.usageTrackers().put(section, pageCache)
        // Events whose sectionId matches this section's remote id add their duration to the
        // tracker's subActivitiesTime; the stream is bound through LifecycleBinder to the
        // RecyclerView.
        subscriptions.add(
            LifecycleBinder.bindToView(SectionUsageTracker.eventBus.subject, this.recyclerView)
                .filter(object : ItemFilter<Any> {
                    override fun test(event: Any): Boolean {
                        return (event as PageEvent).sectionId == section.tocSection.remoteid
                    }
                })
                .doOnNext(object : CheckedConsumer<Any> {
                    override fun accept(event: Any) {
                        // The tracker is looked up when each event arrives, so whichever tracker
                        // is in the map at that moment gets the time, and nothing is added if the
                        // entry is gone.
                        val tracker: SectionUsageTracker? = pageStore.usageTrackers().get(section)
                        if (tracker != null) {
                            tracker.values.subActivitiesTime += (event as PageEvent).duration
                        }
                    }
                })
                .subscribeQuietly())

        // Any Section.Event.Updated on the section's own bus dismisses the snackbar; observeOn
        // keeps the dismissal on the main thread.
        subscriptions.add(
            LifecycleBinder.bindToView(section.eventBus.subject, getRootView())
                .filter(TabItemPredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : CheckedConsumer<Any> {
                    override fun accept(event: Any) {
                        if (snackbar != null) {
                            snackbar!!.dismiss()
                        }
                        snackbar = null;
                    }
                })
                .subscribeQuietly())
    }

    open fun startUsageTracking() {
        val tracker: SectionUsageTracker? = pageStore.usageTrackers().get(section)
        // A paused tracker gets pauseSession, which ends the pause and counts its time, instead of
        // a new enterSection.
        if (tracker != null && tracker.values.paused) {
            val tracker: SectionUsageTracker? = pageStore.usageTrackers().get(section)
            tracker?.pauseSession()
        } else {
            val tracker: SectionUsageTracker? = pageStore.usageTrackers().get(section)
            tracker?.enterSection(section, reason)
        }
    }

    /**
     * Acts only when the value changes. Showing starts tracking. Hiding a section flagged in
     * pausedSections pauses its tracker when a session is active. Any other hide exits the section
     * and takes the next reason from pageStore.navFrom().
     */
    override fun setActive(active: Boolean, pulledFromBackStack: Boolean) {
        if (this.active != active) {
            this.active = active
            ViewHelper.setVisible(getRootView(), active)
            if (active) {
                startUsageTracking()
            } else if (pageStore.pausedSections()[section] == true) {
                val tracker: SectionUsageTracker? = pageStore.usageTrackers()[section]
                if (tracker != null) {
                    val sectionUsageTracker: SectionUsageTracker? = tracker
                    if (sectionUsageTracker!!.values.sessionActive) {
                        // elapsedRealtime is a monotonic clock, so the pause length can be
                        // measured later even if wall time changes; startUsageTracking then
                        // resumes through pauseSession instead of entering again.
                        sectionUsageTracker!!.values.pausedTimestamp = SystemClock.elapsedRealtime()
                        sectionUsageTracker!!.values.paused = true
                    }
                }
                // The flag is used up here, so the next hide goes to exitSection unless the flag
                // is set again.
                pageStore.pausedSections().put(section, false)
            } else {
                val sectionUsageTracker: SectionUsageTracker? = pageStore.usageTrackers()[section]
                if (sectionUsageTracker != null) {
                    sectionUsageTracker.exitSection(section, reason)
                }
                reason = pageStore.navFrom()
            }
        }
    }

    fun scrollWithOffset(positionOffset: Int) {
        // Jumps to at most ten items before the target, then posts the remaining scroll.
        val anchorPoint: Int = lastPosition
        // Example: target 40 jumps to 30 and smooth-scrolls the rest; target 0 with lastPosition
        // 25 jumps to 10 first; target 5 makes no jump and smooth-scrolls the whole way.
        if (positionOffset == 0 && anchorPoint > 10) {
            recyclerView.scrollToPosition(10)
        } else if (positionOffset > 10) {
            recyclerView.scrollToPosition(positionOffset - 10)
        }

        // Posted, so the smooth scroll is queued to run after the jump request.
        recyclerView.post { recyclerView.smoothScrollToPosition(positionOffset) }
    }

    override fun onDestroy() {
        // The reference is dropped without dismissing the snackbar; each subscription is then
        // disposed.
        snackbar = null;
        for (subscription in subscriptions) {
            subscription.dispose()
        }
    }

    abstract val recyclerView: RecyclerView

    abstract fun getLayoutManager(): LinearLayoutManager

    abstract fun getRootView(): View

    /**
     * onCreate registers this tracker for the section in pageStore.
     */
    abstract val adPlacementState: SectionUsageTracker

    abstract val feedItems: List<FeedItem>

    override fun getItems(): List<FeedItem>? = feedItems

    /** The screen pauses; [isFinishingOrBeingFinished] when it is going away for good. */
    open fun onPause(isFinishingOrBeingFinished: Boolean, isLowMemory: Boolean) {}

    /**
     * Called when scrolling settles while the page is active.
     */
    abstract fun updateVisibleItems()

    /**
     * Lets only Section.Event.Updated events through.
     */
    object TabItemPredicate : ItemFilter<Any> {
        override fun test(event: Any): Boolean {
            return event is Section.Event.Updated
        }
    }
}
