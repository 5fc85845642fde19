/*
 * Shows a topic space's subsection links in a RecyclerView that is backed by a SectionLinkAdapter,
 * with extra spacing at both ends. bindSubsections replaces the links, marks the selected one and
 * restores a saved scroll state. onDetachedFromWindow writes the current scroll state back into
 * that same SavedState object, so the bar and its caller share it across detach and re-bind. A
 * touch-down locks the hosting activity's orientation, and setSubsectionBarVisible shows or hides
 * the bar, the list and the divider together.
 */
package flipboard.space

import unnamed.ThemeUtils
import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flipboard.data.models.ValidSectionLink

import flipboard.activities.FlipboardActivity
import flipboard.core.R

import unnamed.SectionLinkAdapter

/**
 * The bar that shows available subsections for a topic space.
 */
class TopicSpaceSubsectionsBar : ConstraintLayout {
    val adapter: SectionLinkAdapter
    val divider: View
    val recyclerView: RecyclerView
    var barVisible: Boolean
    /**
     * Kept only so that detaching can write the scroll position back into the caller's object.
     */
    var savedState: TopicSpaceView.SavedState? = null

    class SpacingDecoration(view: RecyclerView, private val bar: TopicSpaceSubsectionsBar) : RecyclerView.ItemDecoration() {
        private val spacing: Int

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // For a view that is being removed, pos can be NO_POSITION (-1), so neither branch
            // matches and the view gets no offset.
            val pos = parent.getChildAdapterPosition(view)
            // With a single link, index 0 is also lastIndex, but when stops at the first match, so
            // that item gets only left spacing.
            when {
                pos == 0 -> {
                    // the first element: add spacing to the left and keep top and bottom space the same
                    outRect[spacing, 0, 0] = 0
                }
                pos == bar.adapter.links.lastIndex -> {
                    // the last element: add spacing to the right
                    outRect[0, 0, spacing] = 0
                }
            }
        }

        /**
         * If spacing_12 were 24px and the border 16px, hPad would be 12 and spacing 4; a border
         * smaller than hPad gives a negative offset.
         */
        init {
            // edge spacing, reduced by half of the padding that each item already has
            val hPad = view.resources.getDimensionPixelSize(R.dimen.spacing_12) / 2
            spacing = view.resources.getDimensionPixelSize(R.dimen.home_carousel_scrolling_item_border_inside) - hPad
        }
    }

    /**
     * Both constructors do the same setup, so a change to one must be made in the other too.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.topic_space_subsections_bar, this)
        setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, getContext()))
        adapter = SectionLinkAdapter()
        divider = findViewById(R.id.topic_space_subsections_bar_recyclerview_div)
        recyclerView = findViewById(R.id.topic_space_subsections_bar_recyclerview)
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(SpacingDecoration(recyclerView, this))
        // barVisible follows only setSubsectionBarVisible, not setVisibility calls made from
        // elsewhere.
        barVisible = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.topic_space_subsections_bar, this)
        setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, getContext()))
        adapter = SectionLinkAdapter()
        divider = findViewById(R.id.topic_space_subsections_bar_recyclerview_div)
        recyclerView = findViewById(R.id.topic_space_subsections_bar_recyclerview)
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(SpacingDecoration(recyclerView, this))
        barVisible = true
    }

    /**
     * The event is always passed on unchanged; a null event throws, and a context that is not a
     * FlipboardActivity skips the lock.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.actionMasked == MotionEvent.ACTION_DOWN) {
            val activity: FlipboardActivity? = getContext() as? FlipboardActivity
            activity?.lockOrientation(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Capture the scrolling position of the recycler view on detach so that it can be restored later.
     */
    public override fun onDetachedFromWindow() {
        // Nothing is saved unless bindSubsections got a SavedState; without a layout manager the
        // stored state is cleared to null.
        if (savedState != null) {
            savedState!!.state = if (recyclerView.layoutManager != null) recyclerView.layoutManager!!.onSaveInstanceState() else null
        }
        super.onDetachedFromWindow()
    }

    /**
     * The flag is stored on the adapter, and every item is rebound so the new value shows at once.
     */
    fun setShowUnderline(showUnderline: Boolean) {
        adapter.enabled = showUnderline
        adapter.notifyDataSetChanged()
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    fun setSubsectionBarVisible(value: Boolean) {
        recyclerView.setVisibility(if (value) VISIBLE else GONE)
        divider.setVisibility(if (value) VISIBLE else GONE)
        setVisibility(if (value) VISIBLE else GONE)
        barVisible = value
    }

    fun bindSubsections(
        subsectionLinks: List<ValidSectionLink>,
        selectedIdentifier: String?,
        savedState: TopicSpaceView.SavedState?,
        onLinkSelected: (ValidSectionLink) -> Unit
    ) {
        // For links [a, b, c] with selectedIdentifier "b" this gives 1; if no remoteId matches,
        // the adapter gets -1.
        val position = subsectionLinks.indexOfFirst { it.remoteId == selectedIdentifier }
        adapter.onLinkSelected = onLinkSelected
        adapter.selectedPosition = position
        // The list is refilled in place, so the adapter keeps its own list instance.
        adapter.links.clear()
        adapter.links.addAll(subsectionLinks)
        adapter.notifyDataSetChanged()
        // The new value is stored even when it is null, so a later detach does not write into a
        // SavedState from an earlier binding.
        this.savedState = savedState
        // The scroll state is restored after the new links are set, and only when one was saved;
        // the cast expects a LinearLayoutManager and throws if there is none.
        if (savedState != null && savedState.state != null) {
            val recyclerViewState: Parcelable? = savedState.state
            (recyclerView.layoutManager as LinearLayoutManager?)!!.onRestoreInstanceState(recyclerViewState)
        }
    }
}
