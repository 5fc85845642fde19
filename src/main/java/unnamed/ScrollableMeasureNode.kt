/*
 * A Compose modifier node that measures its single child with unbounded space along the scroll
 * axis and clips the reported size to the incoming constraints. It then publishes the overflow,
 * viewport and content sizes into the ScrollState. Semantics expose the scroll state under the
 * vertical or horizontal scroll key. Intrinsic queries pass Int.MAX_VALUE for the scrolling
 * dimension. state must be set before measure or semantics run, and isVertical chooses the axis in
 * every method.
 */
package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.Modifier
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

class ScrollableMeasureNode : Modifier.Node(), IntrinsicSizeMeasurer, SemanticsModifier {

    /**
     * Reading state before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var state: ScrollState
    var isVertical: Boolean = false

    override fun applySemantics(builder: SemanticsBuilder) {
        builder.set(SemanticsProperties.Key, true)
        val scrollBounds = ScrollBounds(this)
        val scrollBounds2 = ScrollIndex(this, 3)
        val semanticsNode = SemanticsNode(scrollBounds, scrollBounds2)
        if (isVertical) {
            builder.set(SemanticsProperties.VerticalScroll, semanticsNode)
        } else {
            builder.set(SemanticsProperties.HorizontalScroll, semanticsNode)
        }
    }

    /**
     * The cross-axis size is passed through and the scroll axis gets Int.MAX_VALUE. For example,
     * vertical maxHeight with width 300 queries with 300, while horizontal queries with
     * Int.MAX_VALUE.
     */
    override fun maxHeight(node: IntrinsicsScope, provider: SpanProvider, width: Int): Int =
        provider.getSpanCount(if (isVertical) width else Int.MAX_VALUE)

    override fun maxWidth(node: IntrinsicsScope, provider: SpanProvider, height: Int): Int =
        provider.getSpanEnd(if (isVertical) Int.MAX_VALUE else height)

    override fun minHeight(node: IntrinsicsScope, provider: SpanProvider, width: Int): Int =
        provider.getSpanStart(if (isVertical) width else Int.MAX_VALUE)

    override fun minWidth(node: IntrinsicsScope, provider: SpanProvider, height: Int): Int =
        provider.getItemSpan(if (isVertical) Int.MAX_VALUE else height)

    override fun measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        Checks.checkOrientation(constraints, if (isVertical) Orientation.Vertical else Orientation.Horizontal)
        // Only the scroll axis is unbounded. For example, vertical with maxWidth 400 and maxHeight
        // 800 measures the child with maxWidth 400 and unbounded height.
        val childConstraints = constraints.copy(
            maxWidth = if (isVertical) constraints.maxWidth else Int.MAX_VALUE,
            maxHeight = if (isVertical) Int.MAX_VALUE else constraints.maxHeight
        )
        val placeable = measurable.measure(childConstraints)
        // Each reported dimension is the child's size capped at the constraint maximum.
        val width = if (placeable.width > constraints.maxWidth) constraints.maxWidth else placeable.width
        val height = if (placeable.height > constraints.maxHeight) constraints.maxHeight else placeable.height
        // diff is how far the child overflows along the scroll axis. For example, a child 2000
        // high with maxHeight 800 gives height 800 and diff 1200, and a child that fits gives 0.
        val diff = if (isVertical) placeable.height - height else placeable.width - width

        val position = state.position
        // The overflow is stored as the scroll range before the position is clamped to it.
        state.scrollable.set(diff)
        // Clamp the current position to the new maximum without registering a read.
        Snapshot.withoutReadObservation {
            // If the range shrank below the current position, the position drops to the new
            // maximum; for example, position 1500 with diff 1200 becomes 1200.
            if (position.get() > diff) {
                position.set(diff)
            }
        }

        val nodeReportScope = if (isVertical) height else width
        // viewport gets the visible size along the axis, and content gets the child's full size
        // along it.
        state.viewport.set(nodeReportScope)
        state.content.set(if (isVertical) placeable.height else placeable.width)
        // The placement value receives this node, the overflow and the placeable used to place the
        // child.
        val scopeValue = ScopeValue6(this, diff, placeable)

        return scope.layout(width, height, emptyMap(), scopeValue)
    }
}
