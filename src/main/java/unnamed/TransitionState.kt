/*
 * Animates a layout's size across the states of a transition. TransitionState wraps the
 * transition, exposes its current segment's initial and target states, and maps each state to a
 * lazily read size. TransitionElement creates a TransitionModifierNode and copies its animation,
 * size factor and owner into that node on each update. The node measures its child and records the
 * size it lays out at. When an animation is present, it animates from that recorded size toward
 * the mapped size of the target state, then places the child at the top-start corner.
 */
package unnamed

import androidx.compose.ui.Modifier

class TransitionState<S> : ContentTransitionScope<S> {
    val source: StateTransition<S>
    val lastSize = mutableStateOf(SizeValue(0L))
    /**
     * Maps each state to a lazily read size. Measure looks up the initial and target states here
     * and uses 0 when a state has no entry.
     */
    val transitions = ScatterCapacity.createMap<S, LazyValue2<SizeValue>>()

    constructor(source: StateTransition<S>) {
        this.source = source
    }

    /**
     * Both states come from the transition's current segment. The node compares segment states
     * with initialState to decide when to use its own recorded size.
     */
    override fun targetState(): S = source.segment().targetState()

    override fun initialState(): S = source.segment().initialState()

    /**
     * Holds a boolean in observable state and supplies itself as parent data.
     */
    class MutableBooleanState(value: Boolean) : ParentDataProvider {
        @JvmField
        val value = mutableStateOf(value)

        override fun parentData(): Any = this
    }

    /**
     * A modifier element whose update path leaves the node's recorded size untouched, so an
     * updated node keeps animating from the size it last showed.
     */
    class TransitionElement<S>(
        val animation: StateTransition<S>.LazyAnimation<SizeValue, SizeVector>?,
        val sizeFactor: StateHolder<*>,
        val owner: TransitionState<S>,
    ) : BaseStateFactory() {

        override fun createNode(): Modifier.Node {
            val node = TransitionModifierNode<S>(0)
            node.animationRef = animation
            node.sizeFactor = sizeFactor
            node.owner = owner
            // A new node starts at the same sentinel that onReset restores, and measure treats it
            // as having no recorded size.
            node.lastOffset = -9223372034707292160L
            return node
        }

        override fun setState(c1: Modifier.Node) {
            val node = c1 as TransitionModifierNode<S>
            node.animationRef = animation
            node.sizeFactor = sizeFactor
            node.owner = owner
        }

        override fun equals(other: Any?): Boolean {
            if (other is TransitionElement<*> &&
                other.animation == animation &&
                other.sizeFactor == sizeFactor
            ) return true
            return false
        }

        override fun hashCode(): Int {
            var result = owner.hashCode()
            result = 31 * result + (animation?.hashCode() ?: 0)
            result = 31 * result + sizeFactor.hashCode()
            return result
        }
    }

    /**
     * A layout node that reports either its child's size or an animated size, and always places
     * the child at (0, 0) within it.
     */
    class TransitionModifierNode<S>(marker: Int) : LayoutNodeBase() {
        var animationRef: StateTransition<S>.LazyAnimation<SizeValue, SizeVector>? = null
        lateinit var sizeFactor: StateHolder<*>
        lateinit var owner: TransitionState<S>
        /**
         * The last size this node laid out at, packed with the width in the upper 32 bits and the
         * height in the lower 32 bits.
         */
        var lastOffset: Long = 0L

        constructor() : this(0) {
            throw NullPointerException()
        }

        /**
         * Clears the recorded size, so the next animated measure uses the child's measured size
         * for the initial state.
         */
        override fun onReset() {
            lastOffset = -9223372034707292160L
        }

        override fun measure(scope: MeasuringScope, measurable: MeasurableChild, constraints: Long): MeasuredLayout {
            val placeable = measurable.measure(constraints)
            val size: Long
            // During lookahead the child's size is reported directly and lastOffset is left
            // unchanged. For example, a 300x200 child packs to (300 shl 32) or 200.
            if (scope.isLookingAhead()) {
                size = placeable.width.toLong() shl 32 or (placeable.height.toLong() and 0xffffffffL)
            } else {
                val outerTransition = animationRef
                // Without an animation the child's size is used and recorded, so that a later
                // animation starts from it.
                if (outerTransition == null) {
                    size = placeable.width.toLong() shl 32 or (placeable.height.toLong() and 0xffffffffL)
                    lastOffset = size
                } else {
                    val measuredSize = placeable.height.toLong() and 0xffffffffL or (placeable.width.toLong() shl 32)
                    // Chooses the spec for each segment. The start size is this node's recorded
                    // size when the segment begins at the owner's initial state, otherwise the
                    // mapped size of that state. The end size always comes from the map, or 0 if
                    // absent. A ValueRange in sizeFactor builds the spec from those two sizes;
                    // otherwise a default spring is used.
                    val computeSize = { segment: TransitionSegment<S> ->
                        val fromSize = if (segment.initialState() == owner.initialState()) {
                            if (SizeValue.equalsPacked(lastOffset, -9223372034707292160L)) measuredSize else lastOffset
                        } else {
                            owner.transitions.get(segment.initialState())?.getValue()?.packed ?: 0L
                        }
                        val toSize = owner.transitions.get(segment.targetState())?.getValue()?.packed ?: 0L
                        val range = sizeFactor.getValue() as ValueRange?
                        range?.range(fromSize, toSize) ?: createSpringSpec(5, null)
                    }
                    // The second lambda gives each state's size by the same rule. The initial
                    // state resolves to lastOffset, or to the measured size while lastOffset still
                    // holds the sentinel.
                    val sizeValue = outerTransition.animate(
                        computeSize,
                        { state: S ->
                            SizeValue(
                                if (state == owner.initialState()) {
                                    if (SizeValue.equalsPacked(lastOffset, -9223372034707292160L)) measuredSize else lastOffset
                                } else {
                                    owner.transitions.get(state)?.getValue()?.packed ?: 0L
                                }
                            )
                        },
                    )
                    // The animated value is recorded so that the next measure starts from the size
                    // just shown.
                    size = (sizeValue.getValue() as SizeValue).packed
                    lastOffset = (sizeValue.getValue() as SizeValue).packed
                }
            }
            // Unpacks the chosen size. For example, (300 shl 32) or 200 gives a width of 300 and a
            // height of 200.
            val width = (size shr 32).toInt()
            val height = (size and 0xffffffffL).toInt()
            return scope.layout(width, height, emptyMap()) { placement: LayoutPiece.Placement ->
                // Aligns the child to the top-start corner of the laid out size.
                val childSize = placeable.width.toLong() shl 32 or (placeable.height.toLong() and 0xffffffffL)
                val direction = LayoutDir.Ltr
                val centerX = ((size shr 32).toInt() - (childSize shr 32).toInt()) / 2.0f
                val centerY = ((size and 0xffffffffL).toInt() - (childSize and 0xffffffffL).toInt()) / 2.0f
                // With the direction fixed to Ltr the bias is -1 and the vertical factor is 0, so
                // x and y are both 0. For example, a 200x100 child laid out at 300x200 gives
                // centers of 50 and 50 but is placed at (0, 0).
                val horizontalBias = if (direction == LayoutDir.Ltr) -1.0f else -1.0f * -1.0f
                val y = (1.0f + -1.0f) * centerY
                val x = Math.round((horizontalBias + 1.0f) * centerX)
                // Packs x into the upper 32 bits and y into the lower 32 bits, matching the size
                // packing.
                LayoutPiece.Placement.placeAt(
                    placement,
                    placeable,
                    (Math.round(y).toLong() and 0xffffffffL) or (x.toLong() shl 32),
                )
            }
        }
    }
}
