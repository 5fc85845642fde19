/*
 * Turns a FlipPagerAdapter's pages with a fold driven by touch. setAdapter and refreshLayers limit
 * items to the pages within offscreenPageLimit of currentPageIndex, each wrapped in a FlipLayout,
 * and resetLayers sets their angles and the nextLayout chain. A drag past touch slop sets
 * dragProgress, which bends one layer and reports progress. On release, that layer either settles
 * through its animator or an overflip ends, and every flipState change reaches pageListeners. The
 * draw order puts higher page indices underneath.
 */
package flipboard.flip

import unnamed.FlipEvents
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import unnamed.FlipPagerAdapter
import unnamed.FlipViewObserver
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max

/**
 * Shows the pages of a [FlipPagerAdapter] one at a time and turns them like the leaves of a book:
 * a drag along the orientation folds the current page over its middle onto the next or previous
 * one. Each page sits in a [FlipLayout]; a page before the current one is folded away (end angle
 * pi), the current one and those after it lie flat (end angle 0). Pulling past the first or the
 * last page shows the overflip pages and reports to their listeners.
 */
class FlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Picks the drag axis: position reads y and length reads the height for VERTICAL; otherwise
     * they read x and the width.
     */
    enum class Orientation { VERTICAL, HORIZONTAL }

    /** IDLE: at rest; FLIPPING: the user is dragging a page; SETTLING: a page animates into place. */
    enum class FlipState { IDLE, FLIPPING, SETTLING }

    /**
     * Progress is the drag amount past the first or last page, from 0 to 1.
     */
    interface OverflipListener {
        fun onOverflipChanged(progress: Float)
        fun onOverflipReleased(progress: Float)
    }

    /**
     * Set only through setAdapter, which also moves the data-set observer from the old adapter to
     * the new one.
     */
    var flipAdapter: FlipPagerAdapter? = null
        private set
    private val observer = FlipViewObserver(this)

    /** The pages made by the adapter, by page index. */
    var items = SparseArray<Any>()
    var pageCount = 0
    var currentPageIndex = 0
        private set
    val currentItem: Any? get() = items[currentPageIndex]

    var flipState = FlipState.IDLE
        set(value) {
            // Listeners hear only real changes; entering FLIPPING also posts FLIP_STARTED to
            // FlipEvents.
            if (field != value) {
                field = value
                pageListeners.forEach { it(value) }
                if (value == FlipState.FLIPPING) FlipEvents.Event.events.onNext(FlipEvents.Event(FlipEvents.Type.FLIP_STARTED))
            }
        }

    /** Hear of every flip state change. */
    var pageListeners: List<(FlipState) -> Any?> = emptyList()
    /** Hear of a flip's progress (0 to 1) from one page index to another. */
    var flipProgressListeners: List<(Float, Int, Int) -> Unit> = emptyList()
    /** Hear of the page settled on, and whether the user flipped to it. */
    var pageSelectedListeners: List<(Int, Boolean) -> Any?> = emptyList()

    private var orientation = Orientation.VERTICAL
    private var offscreenPageLimit = 1
    /**
     * When set, a drag that starts on any page but the first stops the parent from intercepting
     * the gesture.
     */
    private var blockParentTouchesAfterFirstPage = false
    private var topOverflipPage: View? = null
    private var topOverflipListener: OverflipListener? = null
    private var bottomOverflipPage: View? = null
    private var bottomOverflipListener: OverflipListener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downPosition = 0f
    private var dragging = false
    /** Signed progress of the drag: above 0 turns to the next page, below 0 to the previous one. */
    private var dragProgress = 0f

    init {
        // Lets getChildDrawingOrder decide the draw order of the children.
        isChildrenDrawingOrderEnabled = true
    }

    fun getOrientation() = orientation

    fun setOrientation(orientation: Orientation) {
        this.orientation = orientation
        forEachLayer { it.setOrientation(orientation) }
    }

    fun setOffscreenPageLimit(limit: Int) {
        // Kept at 1 or more, so refreshLayers still makes the pages next to the current one.
        offscreenPageLimit = max(1, limit)
        refreshLayers()
    }

    fun setBlockParentTouchesAfterFirstPage(block: Boolean) {
        blockParentTouchesAfterFirstPage = block
    }

    fun setTopOverflipPage(page: View, listener: OverflipListener?) {
        topOverflipPage?.let { removeView(it) }
        topOverflipPage = page
        topOverflipListener = listener
        addOverflipPage(page)
    }

    fun setBottomOverflipPage(page: View, listener: OverflipListener?) {
        bottomOverflipPage?.let { removeView(it) }
        bottomOverflipPage = page
        bottomOverflipListener = listener
        addOverflipPage(page)
    }

    private fun addOverflipPage(page: View) {
        // Hidden until a drag past the first or last page makes it visible.
        page.visibility = View.GONE
        addView(page, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: FlipPagerAdapter?) {
        flipAdapter?.let { old ->
            old.unregisterDataSetObserver(observer)
            // Every page the old adapter made is removed from the view and handed back to it
            // through destroyItem.
            for (i in 0 until items.size()) {
                getLayer(items.valueAt(i))?.let { removeView(it) }
                old.destroyItem(this, items.keyAt(i), items.valueAt(i))
            }
        }
        items = SparseArray()
        flipAdapter = adapter
        pageCount = adapter?.count ?: 0
        adapter?.registerDataSetObserver(observer)
        // Keeps the index valid for the new count: 7 with 5 pages becomes 4, and any index becomes
        // 0 with no pages.
        currentPageIndex = currentPageIndex.coerceIn(0, max(0, pageCount - 1))
        refreshLayers()
        resetLayers()
    }

    fun setCurrentPageIndex(index: Int) = flipTo(index, false)

    /** Adds a page view, as an adapter's instantiateItem does; [drawBackground] darkens what a turning page uncovers. */
    fun attachPage(page: View, drawBackground: Boolean) {
        addView(FlipLayout(page, drawBackground).also { it.setOrientation(orientation) })
    }

    /** The layer that holds the view of page [item]. */
    fun getLayer(item: Any?): FlipLayout? {
        val adapter = flipAdapter ?: return null
        if (item == null) return null
        for (i in 0 until childCount) {
            val layer = getChildAt(i) as? FlipLayout ?: continue
            // A match on either the wrapped page view or the layer itself counts, so adapters may
            // compare with either.
            if (adapter.isViewFromObject(layer.content, item) || adapter.isViewFromObject(layer, item)) return layer
        }
        return null
    }

    /** Makes the pages within the offscreen limit of the current one, and drops the others. */
    fun refreshLayers() {
        val adapter = flipAdapter ?: return
        // Window of pages to keep: current 5 with limit 1 keeps 4 to 6; current 0 keeps 0 to 1.
        val first = max(0, currentPageIndex - offscreenPageLimit)
        val last = minOf(pageCount - 1, currentPageIndex + offscreenPageLimit)
        // Walks backward so removeAt does not shift the entries not yet visited.
        for (i in items.size() - 1 downTo 0) {
            val index = items.keyAt(i)
            if (index < first || index > last) {
                val item = items.valueAt(i)
                getLayer(item)?.let { removeView(it) }
                adapter.destroyItem(this, index, item)
                items.removeAt(i)
            }
        }
        for (index in first..last) {
            if (items[index] == null) {
                // A null item from the adapter leaves the slot empty, to be tried again on the
                // next refresh.
                adapter.instantiateItem(this, index)?.let { item ->
                    items.put(index, item)
                    wrapLayer(item)
                }
            }
        }
        // Any layer that no kept item claims is dropped, including ones whose page the adapter no
        // longer knows.
        val keep = (0 until items.size()).mapNotNull { getLayer(items.valueAt(it)) }.toSet()
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (child is FlipLayout && child !in keep) removeViewAt(i)
        }
        resetLayers()
    }

    /** A page view added straight to this view is put into a layer of its own. */
    private fun wrapLayer(item: Any) {
        if (getLayer(item) != null) return
        val adapter = flipAdapter ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !is FlipLayout && child !== topOverflipPage && child !== bottomOverflipPage && adapter.isViewFromObject(child, item)) {
                removeViewAt(i)
                attachPage(child, true)
                return
            }
        }
    }

    /** Lays the pages out for the current page: the ones before it folded away, the others flat. */
    fun resetLayers() {
        var previous: FlipLayout? = null
        for (index in 0 until pageCount) {
            val layer = getLayer(items[index]) ?: continue
            layer.animator.cancel()
            // Each layer links to the next layer that exists in page order; the last one keeps
            // null.
            previous?.nextLayout = layer
            layer.nextLayout = null
            // With current page 3 and limit 1, the window holds pages 2 to 4: page 2 is folded to
            // pi, and pages 3 and 4 lie flat.
            layer.setEndAngle(if (index < currentPageIndex) PI.toFloat() else 0f)
            layer.visibility = View.VISIBLE
            previous = layer
        }
        invalidate()
    }

    /** Turns to page [index], with the flip animation when [animate]. */
    fun flipTo(index: Int, animate: Boolean) {
        if (pageCount == 0) return
        // Out-of-range targets are clamped: 10 with 6 pages goes to page 5, and -2 goes to page 0.
        val target = index.coerceIn(0, pageCount - 1)
        val from = currentPageIndex
        if (!animate || target == from) {
            currentPageIndex = target
            refreshLayers()
            pageSelectedListeners.forEach { it(target, false) }
            return
        }
        currentPageIndex = target
        refreshLayers()
        // The page next to the target on the side we come from turns over it.
        val turning = if (target > from) getLayer(items[target - 1]) else getLayer(items[target])
        if (turning != null) {
            // resetLayers already put the layer at its new resting angle, so it is set back to the
            // old one and animated. Going from 2 to 3, page 2's layer goes from 0 to pi; going
            // from 3 to 2, it goes from pi to 0. Only this one layer moves, even when several
            // pages are skipped.
            turning.setEndAngle(if (target > from) 0f else PI.toFloat())
            settle(turning, if (target > from) PI.toFloat() else 0f)
        }
        pageSelectedListeners.forEach { it(target, false) }
    }

    fun flipToPage(index: Int, animate: Boolean) = flipTo(index, animate)

    private fun settle(layer: FlipLayout, endAngle: Float) {
        flipState = FlipState.SETTLING
        // Old listeners are cleared, so only the one added below hears this run.
        layer.animator.removeAllListeners()
        layer.animator.setFloatValues(layer.endAngle, endAngle)
        layer.animator.duration = 250
        layer.animator.addListener(FlipStateAnimationListener(this))
        layer.animator.start()
    }

    fun onMidpointCrossed() {
        invalidate()
    }

    /** A turn ended: the pages around the new current one are made and the far ones dropped. */
    fun onFlipFinished() {
        flipState = FlipState.IDLE
        // refreshLayers here builds the window around the index that release or flipTo already
        // moved.
        refreshLayers()
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        // Overflip pages first, then the layers from the last page to the first, so a turning page
        // is drawn over the one it uncovers.
        val order = (0 until childCount).sortedByDescending { i ->
            val child = getChildAt(i)
            // Overflip pages rank highest and so are drawn first, under every page; a layer with
            // no page gets -1 and is drawn last. With pages 3, 4 and 5, the order is the
            // overflips, then 5, 4, 3.
            if (child is FlipLayout) pageIndexOf(child) else Int.MAX_VALUE
        }
        return order[drawingPosition]
    }

    private fun pageIndexOf(layer: FlipLayout): Int {
        for (i in 0 until items.size()) {
            if (getLayer(items.valueAt(i)) === layer) return items.keyAt(i)
        }
        return -1
    }

    private inline fun forEachLayer(action: (FlipLayout) -> Unit) {
        for (i in 0 until childCount) (getChildAt(i) as? FlipLayout)?.let(action)
    }

    private fun position(event: MotionEvent) = if (orientation == Orientation.VERTICAL) event.y else event.x

    /**
     * At least 1, so drag never divides by zero before layout.
     */
    private fun length() = max(1, if (orientation == Orientation.VERTICAL) height else width).toFloat()

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downPosition = position(event)
                dragging = false
            }
            // Past the slop, the gesture is taken from the children, but not while a page is
            // settling.
            MotionEvent.ACTION_MOVE -> if (abs(position(event) - downPosition) > touchSlop && flipState != FlipState.SETTLING) {
                startDrag()
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downPosition = position(event)
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    // Small moves, and any move while a page is settling, are swallowed without
                    // starting a drag.
                    if (abs(position(event) - downPosition) <= touchSlop || flipState == FlipState.SETTLING) return true
                    startDrag()
                }
                // Moving 300 px up on a vertical view 1200 px tall gives +0.25, a quarter turn
                // toward the next page.
                drag((downPosition - position(event)) / length())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) release()
        }
        // Returns true for every event so the rest of the gesture keeps arriving.
        return true
    }

    private fun startDrag() {
        dragging = true
        flipState = FlipState.FLIPPING
        if (blockParentTouchesAfterFirstPage && currentPageIndex > 0) parent?.requestDisallowInterceptTouchEvent(true)
    }

    private fun drag(progress: Float) {
        // Clamped so a long drag never turns more than one page.
        dragProgress = progress.coerceIn(-1f, 1f)
        val amount = abs(dragProgress)
        when {
            // At the ends, the drag fades in an overflip page instead; so the previous-page branch
            // below is reached only with currentPageIndex above 0.
            dragProgress > 0 && currentPageIndex >= pageCount - 1 -> overflip(bottomOverflipPage, bottomOverflipListener, amount)
            dragProgress < 0 && currentPageIndex == 0 -> overflip(topOverflipPage, topOverflipListener, amount)
            dragProgress > 0 -> {
                // The current page folds with the drag: amount 0.5 stands it upright at pi/2.
                getLayer(items[currentPageIndex])?.setEndAngle(amount * PI.toFloat())
                flipProgressListeners.forEach { it(amount, currentPageIndex, currentPageIndex + 1) }
            }
            dragProgress < 0 -> {
                // The previous page unfolds back from pi: amount 0.25 puts it at 0.75 pi.
                getLayer(items[currentPageIndex - 1])?.setEndAngle((1 - amount) * PI.toFloat())
                flipProgressListeners.forEach { it(amount, currentPageIndex, currentPageIndex - 1) }
            }
        }
    }

    private fun overflip(page: View?, listener: OverflipListener?, progress: Float) {
        page ?: return
        page.visibility = View.VISIBLE
        page.alpha = progress
        listener?.onOverflipChanged(progress)
    }

    private fun release() {
        dragging = false
        val amount = abs(dragProgress)
        when {
            dragProgress > 0 && currentPageIndex >= pageCount - 1 -> endOverflip(bottomOverflipPage, bottomOverflipListener, amount)
            dragProgress < 0 && currentPageIndex == 0 -> endOverflip(topOverflipPage, topOverflipListener, amount)
            dragProgress > 0 -> {
                val layer = getLayer(items[currentPageIndex])
                // Past half a page the turn commits: 0.6 moves to the next page and settles the
                // layer at pi, while 0.4 settles it back at 0. The index and the listeners change
                // before the animation starts.
                if (amount > 0.5f) {
                    currentPageIndex++
                    pageSelectedListeners.forEach { it(currentPageIndex, true) }
                }
                // With no layer to animate, the flip finishes at once.
                if (layer != null) settle(layer, if (amount > 0.5f) PI.toFloat() else 0f) else onFlipFinished()
            }
            dragProgress < 0 -> {
                val layer = getLayer(items[currentPageIndex - 1])
                if (amount > 0.5f) {
                    currentPageIndex--
                    pageSelectedListeners.forEach { it(currentPageIndex, true) }
                }
                if (layer != null) settle(layer, if (amount > 0.5f) 0f else PI.toFloat()) else onFlipFinished()
            }
            else -> flipState = FlipState.IDLE
        }
        // Cleared so the next gesture starts from zero; a release with no movement only returns to
        // IDLE.
        dragProgress = 0f
    }

    private fun endOverflip(page: View?, listener: OverflipListener?, progress: Float) {
        // Hides the page, returns to IDLE and reports the progress reached at release.
        page?.visibility = View.GONE
        flipState = FlipState.IDLE
        listener?.onOverflipReleased(progress)
    }
}
