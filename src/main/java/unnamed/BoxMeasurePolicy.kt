/*
 * Measures and places the children of a box layout. Each child is measured with the same
 * constraints. The box takes the largest child width and height, but never less than the incoming
 * minimum, and then places every child by alignment. equals and hashCode use only alignment and
 * propagateMinConstraints.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

internal class BoxMeasurePolicy(
    val alignment: Alignment,
    val propagateMinConstraints: Boolean
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ) = if (measurables.isEmpty()) {
        layout(
            constraints.minWidth,
            constraints.minHeight,
            emptyMap()
        ) {}
    } else {
        // When propagateMinConstraints is true, children receive the incoming constraints
        // unchanged, minimums included; otherwise they receive what copyMaxDimensions returns.
        val contentConstraints = if (propagateMinConstraints) {
            constraints
        } else {
            constraints.copyMaxDimensions()
        }
        // A single child skips the placeables array and is measured and placed directly.
        if (measurables.size == 1) {
            val measurable = measurables[0]
            measurable.parentData
            val placeable = measurable.measure(contentConstraints)
            // The box never shrinks below the minimum: minimum 100x50 with a child of 80x70 gives
            // a box of 100x70.
            val boxWidth = maxOf(constraints.minWidth, placeable.width)
            val boxHeight = maxOf(constraints.minHeight, placeable.height)
            layout(
                boxWidth,
                boxHeight,
                emptyMap()
            ) {
                placeInBox(placeable, measurable, layoutDirection, boxWidth, boxHeight, alignment)
            }
        } else {
            // Every slot is filled by the loop below before the layout block runs, so the cast to
            // Placeable during placement holds.
            val placeables = arrayOfNulls<Placeable>(measurables.size)
            var boxWidth = constraints.minWidth
            var boxHeight = constraints.minHeight
            for (index in measurables.indices) {
                val measurable = measurables[index]
                measurable.parentData
                val placeable = measurable.measure(contentConstraints)
                placeables[index] = placeable
                // Sizes accumulate as running maxima: minimum 100x50 with children 80x40 and
                // 120x30 gives a box of 120x50.
                boxWidth = maxOf(boxWidth, placeable.width)
                boxHeight = maxOf(boxHeight, placeable.height)
            }
            // Specify the size of the Box and position its children.
            layout(
                boxWidth,
                boxHeight,
                emptyMap()
            ) {
                placeables.forEachIndexed { index, placeable ->
                    placeable as Placeable
                    // Children are placed against the final box size, which is known only after
                    // all of them are measured.
                    placeInBox(placeable, measurables[index], layoutDirection, boxWidth, boxHeight, alignment)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxMeasurePolicy) return false

        if (alignment != other.alignment) return false

        return propagateMinConstraints == other.propagateMinConstraints
    }

    /**
     * Combines the same two fields that equals compares, so equal policies hash equally.
     */
    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + propagateMinConstraints.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"
    }
}

/**
 * Places one child at the offset its alignment computes from the child size, the box size and the
 * layout direction.
 */
private fun Placeable.PlacementScope.placeInBox(
    placeable: Placeable,
    measurable: Measurable,
    layoutDirection: LayoutDirection,
    boxWidth: Int,
    boxHeight: Int,
    alignment: Alignment
) {
    // A child whose parentData is BoxChildData uses its own alignment; any other child falls back
    // to the box alignment.
    val childAlignment = (measurable.parentData as? BoxChildData)?.alignment ?: alignment
    val position = childAlignment.align(
        IntSize(placeable.width, placeable.height),
        IntSize(boxWidth, boxHeight),
        layoutDirection
    )
    placeable.place(position)
}
