/*
 * Lays out list items past the visible ones on request by growing an index range one item at a
 * time. layout picks a starting visible item and registers a range in intervals.intervals. Each
 * step swaps in a range one item larger, invalidates the layout node and calls the block. This
 * repeats until the block returns non-null, the list's edge is reached or the lookahead count is
 * used up. The range is then removed and the node invalidated again before returning.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min
import unnamed.BeyondBoundsLayout.BeyondBoundsScope
import unnamed.ListPositionInfo.IntervalRange
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.foundation.gestures.Orientation

/**
 * Lays out extra lazy list items beyond the visible bounds on request.
 */
class LazyListBeyondBoundsModifier :
    ModifierElement(),
    IntrinsicSizeMeasurer,
    BeyondBoundsSource,
    BeyondBoundsLayout {
    /**
     * lateinit: layout and defaultLookAhead read it, so it must be assigned before the first
     * request or the access throws.
     */
    lateinit var measureState: ScrollableLayoutInfo
    lateinit var intervals: ListPositionInfo
    /**
     * When null, canLayoutBeyond allows both the 3/4 and 5/6 groups, since neither equality check
     * matches.
     */
    var orientation: Orientation? = null

    companion object {
        /**
         * Shared scope with hasMoreContent false, passed to the block when the list has no items,
         * has no visible items or is detached.
         */
        @JvmField
        val NO_BEYOND_BOUNDS_SCOPE: BeyondBoundsScope =
            object : BeyondBoundsScope {
                override val hasMoreContent: Boolean = false
            }
    }

    override fun <TResult> layout(
        index: Int,
        block: BeyondBoundsScope.() -> TResult,
    ): TResult? {
        // If this lazy list has no items, no visible items or is not attached, then we should not
        // compose anything for beyond bounds
        if (measureState.itemCount <= 0 ||
            measureState.state.layoutInfo.visibleItems.isEmpty() ||
            !isAttached
        ) {
            return block(NO_BEYOND_BOUNDS_SCOPE)
        }

        val reversed = isLayoutReversed(index)
        // Start from the last visible item when expanding towards the end,
        // otherwise from the first visible item.
        val initialVisibleItemIndex =
            if (reversed) {
                min(
                    measureState.itemCount - 1,
                    measureState.state.layoutInfo.visibleItems.last().index,
                )
            } else {
                max(0, measureState.state.firstVisibleItemIndex)
            }

        // Example: with visible items 5..9 of 20, a reversed request starts at [9,9] and grows to
        // [9,10], [9,11] and so on; otherwise [5,5] grows to [4,5], [3,5] and so on.
        var currentBeyondBoundsRange = IntervalRange(initialVisibleItemIndex, initialVisibleItemIndex)
        intervals.intervals.add(currentBeyondBoundsRange)
        // Determine default lookahead size by using the number of items of the current viewport
        val lookahead = defaultLookAhead()

        // Stays null if the loop never runs, for example when lookahead is 0 or the range is
        // already at the list edge; the block is then not called at all.
        var beyondBoundsResult: TResult? = null
        var expansion = 0
        while (
            beyondBoundsResult == null &&
            canLayoutBeyond(currentBeyondBoundsRange, index) &&
            expansion < lookahead
        ) {
            val start = currentBeyondBoundsRange.start
            val end = currentBeyondBoundsRange.end

            // Grow the range by one item in the requested direction
            val nextRange =
                if (isLayoutReversed(index)) {
                    IntervalRange(start, end + 1)
                } else {
                    IntervalRange(start - 1, end)
                }

            // Swap the old range for the larger one in the intervals list, then invalidate the
            // layout node so the next pass sees the new range before the block runs.
            intervals.intervals.add(nextRange)
            intervals.intervals.remove(currentBeyondBoundsRange)
            currentBeyondBoundsRange = nextRange
            expansion++
            NodeUtilsKt2.requireLayoutNode(this).invalidate()
            beyondBoundsResult =
                block(
                    object : BeyondBoundsScope {
                        // Read on each access, so it reflects the range after later expansions,
                        // not the one current when the scope was created.
                        override val hasMoreContent: Boolean
                            get() = canLayoutBeyond(currentBeyondBoundsRange, index)
                    },
                )
        }

        // Drop this request's final range and invalidate again so later layout passes no longer
        // include it.
        intervals.intervals.remove(currentBeyondBoundsRange)
        NodeUtilsKt2.requireLayoutNode(this).invalidate()
        return beyondBoundsResult
    }

    /**
     * Determines the default look ahead based on the number of items that fit in the viewport.
     */
    private fun defaultLookAhead(): Int {
        val state = measureState.state
        val itemsInViewport =
            if (state.layoutInfo.visibleItems.isEmpty()) {
                0
            } else {
                val layoutInfo = state.layoutInfo
                // For Vertical the low 32 bits of the packed viewportSize are used, otherwise the
                // high 32 bits.
                val viewportSize =
                    if (layoutInfo.orientation == Orientation.Vertical) {
                        (layoutInfo.viewportSize and 0xFFFFFFFFL).toInt()
                    } else {
                        (layoutInfo.viewportSize shr 32).toInt()
                    }
                val averageSize = state.layoutInfo.averageSize()
                // Example: a viewport of 1000 with average 128 gives 7 items; a zero average or a
                // quotient of 0 counts as 1.
                if (averageSize != 0) (viewportSize / averageSize).coerceAtLeast(1) else 1
            }
        // Twice the items per viewport, capped at itemCount: 7 gives 14, but only 3 if the list
        // has 3 items.
        return (itemsInViewport * 2).coerceAtMost(measureState.itemCount)
    }

    private fun ListLayoutInfo.averageSize(): Int {
        val items = visibleItems
        if (items.isEmpty()) return 0
        var totalSize = 0
        for (i in items.indices) {
            totalSize += items[i].size
        }
        // Integer mean of visible sizes plus one spacing: sizes 100, 120, 140 with spacing 8 give
        // 360 / 3 + 8 = 128.
        return spacing + totalSize / items.size
    }

    private fun canLayoutBeyond(
        range: IntervalRange,
        index: Int,
    ): Boolean =
        when (index) {
            // 5 and 6 are refused only for Horizontal orientation, 3 and 4 only for Vertical, and
            // 1 and 2 are always allowed.
            5, 6 -> {
                (orientation == Orientation.Horizontal).not()
            }

            // These directions depend on the layout direction
            3, 4 -> {
                (orientation == Orientation.Vertical).not()
            }

            1, 2 -> {
                true
            }

            else -> {
                Errors.fail("Lazy list does not support beyond bounds layout for the specified direction")
                false
            }
        } &&
            when (isLayoutReversed(index)) {
                // Reversed directions stop once end reaches itemCount - 1; the others stop once
                // start reaches 0.
                true -> range.end < (measureState.itemCount - 1)
                else -> range.start > 0
            }

    private fun isLayoutReversed(index: Int): Boolean =
        when (index) {
            // 2 and 6 grow toward higher indices, 1 and 5 toward lower; 3 and 4 depend on layout
            // direction, with 4 growing higher under Ltr.
            1 -> false
            2 -> true
            5 -> false
            6 -> true
            3 ->
                when (NodeUtilsKt2.requireLayoutNode(this).layoutDirection) {
                    LayoutDirection.Ltr -> false
                    LayoutDirection.Rtl -> true
                }
            4 ->
                when (NodeUtilsKt2.requireLayoutNode(this).layoutDirection) {
                    LayoutDirection.Ltr -> true
                    LayoutDirection.Rtl -> false
                }
            else -> {
                Errors.fail("Lazy list does not support beyond bounds layout for the specified direction")
                false
            }
        }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Measures the child with the incoming constraints, takes its size and places it at the
        // origin.
        val placeable = measurable.valueAt(constraints)
        return layout(placeable.width, placeable.height, emptyMap()) {
            placeable.place(0, 0)
        }
    }

    override val self get() = this
}
