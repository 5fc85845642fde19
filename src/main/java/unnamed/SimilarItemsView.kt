/*
 * A feed module view that stacks a child item view above a horizontal RecyclerView of the item's
 * similar items, inflated from a layout in init. bind stores the section and item, then attaches a
 * new SimilarStoryAdapter with a horizontal layout manager and a spacing decoration that is added
 * once. onMeasure sizes the list first and gives the child exactly the height left over. onLayout
 * places the child at the top and the list beneath it, then records where the list begins so
 * onInterceptTouchEvent leaves touches there to the list. Becoming visible locks the activity's
 * orientation, and becoming hidden unlocks it.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.model.FeedItem
import flipboard.service.Section

/**
 * Shows a child item view with a horizontal list of similar items below it.
 */
class SimilarItemsView(
    context: Context
) : ActionBarBase(context), ModuleView, AdLifecycle {

    /**
     * Set by bind or setFeedItem; reading it through getFeedItem or getItem before either has run
     * throws UninitializedPropertyAccessException. section behaves the same way.
     */
    private lateinit var feedItem: FeedItem
    private lateinit var section: Section
    /**
     * Replaced on every bind. setAdapter changes only this field and leaves the list's current
     * adapter attached.
     */
    private var adapter: SimilarStoryAdapter? = null
    private var childView: FeedItemView? = null
    /**
     * Written by onLayout and read by onInterceptTouchEvent. Until the first layout both are 0, so
     * every down or move in the view counts as on the list.
     */
    private var recyclerTop = 0
    private var recyclerLeft = 0
    private var sectionViewUsageTracker: SectionUsageTracker? = null

    override fun getView(): SimilarItemsView {
        return this
    }

    override fun hasHeaderAt(n: Int): Boolean {
        return false
    }

    /**
     * The flag is returned unchanged after lockOrientation or unlockOrientation is called on the
     * hosting activity.
     */
    override fun onVisibilityChanged(action: Boolean): Boolean {
        if ((action)) {
            findActivity().lockOrientation(false)
        } else {
            findActivity().unlockOrientation()
        }
        return action
    }

    private val recyclerView: RecyclerView by bindView(R.id.similar_items_recycler_view)

    fun getAdapter(): SimilarStoryAdapter? {
        return adapter
    }

    fun getFeedItem(): FeedItem {
        return feedItem
    }

    override fun getItem(): FeedItem {
        return getFeedItem()
    }

    fun getSection(): Section {
        return section
    }

    fun getSectionViewUsageTracker(): SectionUsageTracker? {
        return sectionViewUsageTracker
    }

    override fun bind(from: Section?, to: Section, item: FeedItem) {
        this.setSection(to)
        this.setFeedItem(item)
        val currentContext = getContext()

        // A missing similar-items list becomes an empty one, so the adapter always receives a
        // list.
        val similarItems = item.similarItems ?: emptyList()
        adapter = SimilarStoryAdapter(currentContext, to, similarItems)

        // horizontal list of similar items
        val layoutManager = LinearLayoutManager(currentContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        val popularSpace = resources.getDimensionPixelSize(R.dimen.item_space)
        // bind can run many times on one view, and a decoration added each time would stack its
        // offsets and widen the gaps.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(SpacingItemDecoration(popularSpace))
        }
        recyclerView.adapter = adapter
    }

    override fun hasPendingUpdate(): Boolean {
        return false
    }

    /**
     * For example, with recyclerTop 600, a down at y 700 is left to the list, while a down at y
     * 100 or an up event goes to ActionBarBase. A null event fails at the non-null assertion.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false lets the horizontal list take its own scroll gestures.
        if ((ev!!.actionMasked == MotionEvent.ACTION_DOWN && ev.x >= recyclerLeft.toFloat() && ev.y >= recyclerTop.toFloat())) {
            return false
        } else if ((ev.actionMasked == MotionEvent.ACTION_MOVE && ev.x >= recyclerLeft.toFloat() && ev.y >= recyclerTop.toFloat())) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Lays out the child view at the top and the RecyclerView below it, and remembers where
     * the RecyclerView starts so touches on it are not intercepted.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // width is the inner right edge measured from 0, not the content width: for a view 400
        // wide with 16 padding each side it is 384.
        val left = getPaddingLeft()
        val width = r - l - getPaddingRight()
        val top = getPaddingTop()
        // The value returned for the child becomes the top passed for the list, so the list starts
        // where the child's placement ends.
        val scrollTop =
            ActionBarBase.LayoutHelper.layoutChildFromTop(this.childView?.getView(), top, left, width, Gravity.CENTER)

        ActionBarBase.LayoutHelper.layoutChildFromTop(this.recyclerView, scrollTop, left, width, Gravity.CENTER)

        // Measured up from the bottom edge: with a view 800 tall and a list 200 tall, recyclerTop is 600.
        recyclerTop = b - t - this.recyclerView.getMeasuredHeight()
        // Left stays 0, so only the vertical bound decides which touches belong to the list.
        recyclerLeft = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(availableWidth, availableHeight)

        // measure the recyclerView first (needed to know how much room is left for the child view)
        measureChildView(this.recyclerView, widthMeasureSpec, heightMeasureSpec)
        // Stays 0 when the list is GONE, so the child then gets the whole height.
        var recyclerViewHeight = 0
        if (this.recyclerView.getVisibility() != View.GONE) {
            val params = this.recyclerView.getLayoutParams() as ViewGroup.MarginLayoutParams
            // TODO: do we not need to add padding?
            recyclerViewHeight =
                this.recyclerView.getMeasuredHeight() + params.topMargin + params.bottomMargin
        }

        // The child gets exactly the remainder: with 800 available and a 200 list plus 8 top and 8
        // bottom margin, it is 584 tall.
        measureChildView(
            this.childView?.getView(), View.MeasureSpec.makeMeasureSpec(
                availableWidth,
                View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                availableHeight - recyclerViewHeight,
                View.MeasureSpec.EXACTLY
            )
        )
    }

    fun setAdapter(adapter: SimilarStoryAdapter?) {
        this.adapter = adapter
    }

    /**
     * The module's view becomes a child of this group, and measure and layout then place it above
     * the list.
     */
    fun setChildView(moduleView: FeedItemView) {
        childView = moduleView
        addView(childView!!.getView())
    }

    fun setFeedItem(feedItem: FeedItem) {
        this.feedItem = feedItem
    }

    fun setSection(section: Section) {
        this.section = section
    }

    fun setSectionViewUsageTracker(sectionViewUsageTracker: SectionUsageTracker?) {
        this.sectionViewUsageTracker = sectionViewUsageTracker
    }

    /**
     * Puts popularSpace on the left and right of every item, so neighbours end up twice that
     * apart; no top or bottom offset is set.
     */
    class SpacingItemDecoration(private val popularSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = popularSpace
            outRect.right = popularSpace
        }
    }

    /**
     * The layout is inflated with this view as its parent, so its views, the list among them,
     * become children here.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_round_up, this)
    }
}
