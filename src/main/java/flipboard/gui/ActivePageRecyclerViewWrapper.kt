/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and tracks how much of each laid-out item is on
 * screen. It turns item views visible or invisible through ViewHelper and reports the visible
 * percentage of page holders. init() routes adapter, layout, scroll and attach events into
 * updateVisibleViews, and onVisibilityChanged sets the active flag that allows percentages to be
 * measured. Touches are first tested against FloaterController's floating views and then forwarded
 * to its header. The adapter and layout manager must be set before init() is called.
 */
package flipboard.gui

import unnamed.Logger
import unnamed.ViewHelper
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import unnamed.FloaterController
import unnamed.LayoutManagerGetter
import unnamed.AdLifecycle
import unnamed.Tracing
import java.util.LinkedHashSet
import kotlin.math.abs
import kotlin.math.roundToInt

class ActivePageRecyclerViewWrapper : FrameLayout, AdLifecycle {
    /**
     * Marker type: updateCurrentPage reports percentages only for holders that implement it.
     */
    interface PageViewHolder

    val swipeRefreshLayout: SwipeRefreshLayout
    val recyclerView: RecyclerView
    val floatingViewCoordinator: FloaterController
    private val layoutManagerLazy: Lazy<LinearLayoutManager>
    /**
     * Holders currently marked visible. ViewHelper.setVisible is called only when a holder enters
     * or leaves this set, so repeated updates do not toggle a view again.
     */
    private val visibleViewHolders: LinkedHashSet<RecyclerView.ViewHolder>
    /**
     * Read from the floatingViewTopOffset XML attribute and pushed to the coordinator; it stays 0
     * when the wrapper is built from an activity.
     */
    private var floatingViewTopOffset = 0f
    /**
     * Set by onVisibilityChanged; while it is false, scroll-driven updates measure no percentages.
     */
    private var active = false
    /**
     * Holds the last reported visible percentage (0 to 100), not a page index; each change is
     * passed to onHeaderViewVisibilityChange.
     */
    private var currentPage = 0
    var onHeaderViewVisibilityChange: ((Int) -> Unit)? = null
    private val layoutManager: LinearLayoutManager
        get() = layoutManagerLazy.value

    /**
     * Get a Pair representing the first and last visible view positions
     */
    private val visibleViewsRange: Pair<Int, Int>
        get() = Pair(
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()
        )

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        swipeRefreshLayout = SwipeRefreshLayout(context)
        addView(swipeRefreshLayout)
        recyclerView = RecyclerView(context).apply {
            id = R.id.activepage_wrapper_recyclerview_id
            swipeRefreshLayout.addView(this)
        }
        // The layout manager is resolved on first use through LayoutManagerGetter, not during
        // construction.
        layoutManagerLazy = lazy(LayoutManagerGetter(this))
        visibleViewHolders = LinkedHashSet()
        floatingViewCoordinator = FloaterController(this, recyclerView)
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.ActivePageRecyclerViewWrapper, 0, 0)
        floatingViewTopOffset = a.getDimension(R.styleable.ActivePageRecyclerViewWrapper_floatingViewTopOffset, floatingViewTopOffset)
        floatingViewCoordinator.topOffset = floatingViewTopOffset
        a.recycle()
    }

    constructor(activity: FlipboardActivity) : super(activity) {
        swipeRefreshLayout = SwipeRefreshLayout(context)
        addView(swipeRefreshLayout)

        recyclerView = RecyclerView(context).apply {
            id = R.id.activepage_wrapper_recyclerview_id
            swipeRefreshLayout.addView(this)
        }
        layoutManagerLazy = lazy(LayoutManagerGetter(this))
        visibleViewHolders = LinkedHashSet()
        floatingViewCoordinator = FloaterController(this, recyclerView)
    }

    /**
     * Record the visibility percentage of a page view holder and report changes through the
     * [onHeaderViewVisibilityChange] property.
     */
    fun updateCurrentPage(holder: RecyclerView.ViewHolder, percentVisible: Int) {
        // Holders that are not page holders are ignored, and repeated values do not fire the
        // callback again: reporting 75 twice invokes it once.
        if (holder is PageViewHolder && this.currentPage != percentVisible) {
            this.currentPage = percentVisible
            this.onHeaderViewVisibilityChange?.invoke(this.currentPage)
        }
    }

    fun init() {
        // Both must already be set, because visibleViewsRange reads the layout manager and the
        // observer below is registered on the adapter.
        if (recyclerView.layoutManager == null || recyclerView.adapter == null) {
            Logger.main.error("Calling init() before setting RecyclerView's Layout Manager and Adapter")
            return
        }

        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateVisibleViews(false)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                // Only changes that start before the last visible position reset visibility. With
                // items 3..7 on screen, a change at 9 is ignored and a change at 5 calls
                // updateVisibleViews(false).
                if (positionStart < visibleViewsRange.second) {
                    updateVisibleViews(false)
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (positionStart < visibleViewsRange.second) {
                    updateVisibleViews(false)
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (fromPosition < visibleViewsRange.second) {
                    updateVisibleViews(false)
                }
            }
        })

        // Runs after every layout pass and measures percentages again for the current range.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { updateVisibleViews(true) }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement triggers measurement; scrolls that are purely horizontal
                // are ignored.
                if (dy != 0) {
                    updateVisibleViews(true)
                }
            }
        })

        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val holder = recyclerView.getChildViewHolder(view)
                // A newly attached child starts out invisible at 0 percent until the next scroll
                // or layout measures it; a recycled holder that is still in the set is removed
                // here.
                notifyViewInvisible(holder)
                updateCurrentPage(holder, 0)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // Detached views leave the visible set, so a holder that is reused later starts
                // out as not visible.
                notifyViewInvisible(recyclerView.getChildViewHolder(view))

            }
        })
    }

    /**
     * With isScrolling false, every item in the range is hidden and reset to 0 percent. With
     * isScrolling true, percentages are measured, but only while active.
     */
    fun updateVisibleViews(isScrolling: Boolean) {
        val range = visibleViewsRange
        var i = range.first
        val last = range.second
        // LinearLayoutManager returns -1 when nothing is laid out, so an empty list returns
        // without doing any work.
        if (i == -1 || last == -1 || i > last) {
            return
        }
        while (true) {
            val child = layoutManager.findViewByPosition(i)
            if (child != null) {
                val holder = recyclerView.getChildViewHolder(child)
                if (!isScrolling) {
                    notifyViewInvisible(holder)
                    updateCurrentPage(holder, 0)
                } else if (active) {
                    val childVisibleRect = Rect()
                    child.getLocalVisibleRect(childVisibleRect)
                    // getLocalVisibleRect gives the on-screen part in the child's own coordinates.
                    // The child is clipped at the top when top lies strictly between 0 and height,
                    // and clipped at the bottom when bottom lies in 1..height-1. It is fully shown
                    // when the rect spans 0..height.
                    val displayedAtTop = childVisibleRect.top > 0 && childVisibleRect.top < child.height
                    val displayedAtBottom = 1 <= childVisibleRect.bottom && childVisibleRect.bottom <= child.height - 1
                    val displayedAtMiddle = childVisibleRect.top == 0 && childVisibleRect.bottom == child.height
                    val percentVisible : Int = if (displayedAtTop || displayedAtBottom) {
                        // Integer division rounds down: a 400px child showing rows 100..400 gives
                        // 300*100/400 = 75, and 399 visible px gives 99.
                        val percent = childVisibleRect.height() * 100 / child.height
                        percent
                    } else if (displayedAtMiddle) {
                        100
                    } else {
                        0
                    }
                    // Any positive share counts as visible, but the view is made visible only the
                    // first time its holder enters the set.
                    if (percentVisible > 0) {
                        Tracing.trace("ActivePageRecyclerViewWrapper:notifyViewVisible")
                        val visibleViewHolders = visibleViewHolders
                        if (!visibleViewHolders.contains(holder)) {
                            ViewHelper.setVisible(holder.itemView, true)
                            visibleViewHolders.add(holder)
                        }
                        updateCurrentPage(holder, percentVisible)
                    } else {
                        notifyViewInvisible(holder)
                        updateCurrentPage(holder, 0)
                    }
                }
            }
            // The range is inclusive, so the loop stops after it has handled last.
            if (i == last) {
                return
            } else {
                i += 1
            }
        }
    }

    /**
     * Hides a holder's view only if the holder was marked visible, so each setVisible call matches
     * a change in visibleViewHolders.
     */
    fun notifyViewInvisible(holder: RecyclerView.ViewHolder) {
        Tracing.trace("ActivePageRecyclerViewWrapper:notifyViewInvisible")
        val visibleViewHolders = visibleViewHolders
        if (visibleViewHolders.contains(holder)) {
            ViewHelper.setVisible(holder.itemView, false)
            visibleViewHolders.remove(holder)
        }
    }

    override fun onVisibilityChanged(active: Boolean): Boolean {
        this.active = active
        // Becoming inactive passes false, which hides every laid-out item; becoming active
        // measures the items again.
        updateVisibleViews(active)
        val coordinator = floatingViewCoordinator
        for (entry in coordinator.floaters.entries) {
            val floater = entry.value
            val view = floater.floater.view
            // A floating view is shown only while the wrapper is active and after that floater has
            // been laid out.
            ViewHelper.setVisible(view, active && floater.laidOut)
        }
        coordinator.active = active
        return active
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val coordinator = floatingViewCoordinator
        val header = coordinator.header

        // The coordinator's Rect is reused for every hit test, so no Rect is allocated per event.
        val hitRect = coordinator.hitRect
        val x = event.x.roundToInt()
        val y = event.y.roundToInt()

        var capture: FloaterController.Floater? = null
        // The first visible floater under the touch point captures it; later matches are not
        // checked.
        for (entry in coordinator.floaters.entries) {
            val floater = entry.value
            val target = floater.floater.view
            if (target.visibility == View.VISIBLE) {
                target.getHitRect(hitRect)
                if (hitRect.contains(x, y)) {
                    capture = floater
                    break
                }
            }
        }

        val captureView = capture?.floater?.view
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Capture starts only when the down event lands on a floater; downY is stored to
                // measure vertical drag later.
                coordinator.capturing = captureView != null
                if (coordinator.capturing) {
                    coordinator.downY = y
                    if (captureView != null) {
                        FloaterController.dispatchTouchEventTo(captureView, event)
                    }
                }
            }
            // On release over the floater under the point, that floater gets the UP and the header
            // gets a CANCEL copy so it does not act on the same tap, and the event is consumed.
            // Any other UP falls through to the header.
            MotionEvent.ACTION_UP -> if (coordinator.capturing) {
                var eventInView = captureView != null && captureView.visibility == View.VISIBLE
                if (eventInView) {
                    captureView!!.getHitRect(hitRect)
                    eventInView = hitRect.contains(x, y)
                }

                // Only do anything interesting with this event if it is still over the
                // floating view we started the gesture on. Otherwise, cancel the gesture.
                if (eventInView) {
                    if (captureView != null) {
                        FloaterController.dispatchTouchEventTo(captureView, event)
                    }
                    val cancel = MotionEvent.obtain(event).apply {
                        action = MotionEvent.ACTION_CANCEL
                    }
                    header.dispatchTouchEvent(cancel)
                    cancel.recycle()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging at least touchSlop vertically turns the gesture into a scroll: capture
                // ends and the floater receives a CANCEL. For example, with downY 100 and slop 16,
                // this happens at y 116 or y 84.
                if (coordinator.capturing && abs(y - coordinator.downY) >= coordinator.touchSlop) {
                    coordinator.capturing = false
                    if (captureView != null) {
                        val cancel = MotionEvent.obtain(event)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        captureView.dispatchTouchEvent(cancel)
                        cancel.recycle()
                    }
                }
            }
        }
        // Every event not consumed above, including DOWN and MOVE, still reaches the header, so
        // the list keeps scrolling underneath the floaters.
        return FloaterController.dispatchTouchEventTo(header, event)
    }

}
