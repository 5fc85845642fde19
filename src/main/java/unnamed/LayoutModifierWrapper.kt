/*
 * Hit-tests, draws, measures and reports intrinsics and alignment lines for a layout node by
 * delegating to its children and its measure policy. A LookaheadPlacementDelegate is created in
 * init when the node has a lookahead root, or later through ensureLookaheadDelegate. It repeats
 * the same steps against lookaheadChildren and the lookahead pass state. measure resets every
 * child's usage state, lets the policy measure, then lays out. placeAt and drawAt invalidate the
 * measure pass delegate unless skipDraw is set.
 */
package unnamed

import kotlin.math.absoluteValue
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.layout.Placeable

class LayoutModifierWrapper(
    layoutNode: ComposeNodeFactory,
) : ScrollCoordinates(layoutNode) {
    override val modifierNode = LayoutModifierNode()
    var lookaheadDelegate: LookaheadPlacementDelegate? = null

    init {
        // Starts with an empty aggregate child kind mask; wrapper links the modifier node back to
        // this coordinator.
        modifierNode.aggregateChildKindSet = 0
        modifierNode.wrapper = this
        // Only nodes inside a lookahead scope get a delegate up front; other nodes get one later
        // through ensureLookaheadDelegate.
        lookaheadDelegate =
            layoutNode.lookaheadRoot?.let { LookaheadPlacementDelegate(this) }
    }

    /**
     * Children are tested only if the source has an entity on this node and either the pointer is
     * in bounds or, at depth 1, the distance toward the bounds is finite. In that second case the
     * children are tested with inLayer set to false.
     */
    override fun hitTest(
        hitTestSource: HitTestSource,
        pointer: Long,
        hitTestResult: HitTestResult,
        depth: Int,
        isInLayer: Boolean,
    ) {
        var inLayer = isInLayer
        // The && short-circuits, so bounds are never checked when the entity is absent.
        val shouldHitTest = hitTestSource.entityIsPresent(layoutNode) && run {
            val isInBounds = pointerInBounds(pointer)
            if (isInBounds) {
                true
            } else if (depth == 1 && levelsTowardsBounds(pointer, measuredSize).absoluteValue < Float.POSITIVE_INFINITY) {
                // Outside the bounds but at a finite distance from the touch target: hit test outside the layer.
                inLayer = false
                true
            } else {
                false
            }
        }
        if (shouldHitTest) {
            // hitDepth is restored after the loop, so any sharing adjustment made for a child does
            // not leak to the caller.
            val savedDepth = hitTestResult.hitDepth
            val children = layoutNode.sortedChildren
            // Children are visited top-most first; the search stops at the first hit child unless one of
            // its pointer input nodes shares the input with its siblings.
            childLoop@ for (index in children.size - 1 downTo 0) {
                val child = children[index]
                if (child.isAttached) {
                    hitTestSource.collectHit(child, pointer, hitTestResult, depth, inLayer)
                    val distance = hitTestResult.distance
                    // The loop stops or checks for sharing only when the packed distance is
                    // negative, in the layer and not from expanded bounds; any other result moves
                    // on to the next child below.
                    if (HitDistance.distance(distance) < 0f && HitDistance.isInLayer(distance) &&
                        !HitDistance.isInExpandedBounds(distance)
                    ) {
                        val innerCoordinator = child.nodes.innerCoordinator
                        val head = innerCoordinator.headNode(NodeKind.mask(16))
                        // With no attached head of the masked kind there is nothing to check for
                        // sharing, so the search ends at this child.
                        if (head == null || !head.isAttached) {
                            break
                        }
                        if (!head.node.isAttached) {
                            StateChecks.fail("visitLocalDescendants called on an unattached node")
                        }
                        var node: ModifierElement.Node? = head.node
                        // The aggregate mask skips the whole walk when no node in the chain
                        // carries kind bit 0x10.
                        if ((head.node.aggregateChildKindSet and 0x10) != 0) {
                            while (node != null) {
                                if ((node.kindSet and 0x10) != 0) {
                                    var current: ModifierElement.Node? = node
                                    var stack: ObjectVector<ModifierElement.Node>? = null
                                    // Depth-first walk over delegates. A single matching delegate
                                    // is followed in place, while several matches are pushed on a
                                    // stack that pop drains.
                                    while (current != null) {
                                        if (current is PointerInputNode) {
                                            if (current.sharesPointerInputWithSiblings()) {
                                                // Setting hitDepth to the last hit index lets later
                                                // siblings add their hits too; the outer loop then
                                                // moves on to the next child instead of stopping.
                                                hitTestResult.hitDepth = hitTestResult.hits.size - 1
                                                continue@childLoop
                                            }
                                        } else if ((current.kindSet and 0x10) != 0 && current is DelegatingNode) {
                                            var delegate = current.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x10) != 0) {
                                                    // The first match becomes current. From the second
                                                    // match on, the pending current and each further
                                                    // match go on the stack. For example, matching
                                                    // delegates A, B and C leave the stack holding A, B,
                                                    // C and current null.
                                                    count++
                                                    if (count == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (stack == null) {
                                                            stack = ObjectVector(arrayOfNulls<ModifierElement.Node>(16))
                                                        }
                                                        if (current != null) {
                                                            stack.add(current)
                                                            current = null
                                                        }
                                                        stack.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            // Exactly one match: examine it next without touching
                                            // the stack.
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        // Several matches or none: take the next node from the
                                        // stack; the walk ends when current becomes null.
                                        current = DelegateNodes.pop(stack)
                                    }
                                }
                                node = node.child
                            }
                        }
                        // A child was hit and none of its pointer nodes shares input, so the
                        // siblings underneath are not tested.
                        break
                    }
                }
            }
            hitTestResult.hitDepth = savedDepth
        }
    }

    /**
     * Intrinsics ask the measure policy with the inner coordinator and the node's children; the
     * lookahead versions pass lookaheadChildren instead.
     */
    override fun minIntrinsicWidth(height: Int): Int =
        layoutNode.intrinsicsPolicy.let { policy ->
            policy.measurePolicy.minIntrinsicWidth(
                policy.layoutNode.nodes.innerCoordinator,
                policy.layoutNode.children,
                height,
            )
        }

    override fun maxIntrinsicWidth(height: Int): Int =
        layoutNode.intrinsicsPolicy.let { policy ->
            policy.measurePolicy.maxIntrinsicWidth(
                policy.layoutNode.nodes.innerCoordinator,
                policy.layoutNode.children,
                height,
            )
        }

    override fun draw(canvas: DrawCanvas, drawContext: DrawContext) {
        val layoutNode = layoutNode
        // The owner is resolved up front; it is used only for the showLayoutBounds check after the
        // children draw.
        val requireOwner = LayoutNodeOwners.requireOwner(layoutNode)
        val children = layoutNode.sortedChildren
        // Children draw in sortedChildren order, so later ones paint over earlier ones; detached
        // children are skipped.
        for (index in 0 until children.size) {
            val child = children[index]
            if (child.isAttached) {
                child.draw(canvas, drawContext)
            }
        }
        if (requireOwner.showLayoutBounds) {
            // size packs width in the high 32 bits and height in the low 32. A 100x40 node gets an
            // outline from 0.5,0.5 to 99.5,39.5, which keeps the 1px stroke inside the node.
            val size = size
            canvas.drawRect(
                0.5f,
                0.5f,
                (size shr 32).toInt() - 0.5f,
                (size and 0xffffffffL).toInt() - 0.5f,
                layoutBoundsPaint,
            )
        }
    }

    override fun minIntrinsicHeight(width: Int): Int =
        layoutNode.intrinsicsPolicy.let { policy ->
            policy.measurePolicy.minIntrinsicHeight(
                policy.layoutNode.nodes.innerCoordinator,
                policy.layoutNode.children,
                width,
            )
        }

    override fun measure(constraints: Long): Placeable {
        // While lookahead is pending, measure with the lookahead constraints.
        val measureConstraints =
            if (lookaheadPending) lookaheadDelegate!!.measurementConstraints else constraints
        performMeasure(measureConstraints)
        val layoutNode = layoutNode
        // Every child is marked NotUsed before the policy measures; performLayout then runs on the
        // new measureResult.
        layoutNode.childNodes.forEach { child ->
            child.layoutDelegate.measurePassDelegate.measureState = ComposeNodeFactory.UsageState.NotUsed
        }
        measureResult = layoutNode.measurePolicy.measure(
            this,
            layoutNode.children,
            measureConstraints
        )
        performLayout()
        return this
    }

    /**
     * Creates the delegate at most once; createLookaheadDelegate returns whatever is set, which
     * can still be null.
     */
    override fun ensureLookaheadDelegate() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadPlacementDelegate(this@LayoutModifierWrapper)
        }
    }

    override fun createLookaheadDelegate(): LookaheadDelegate? = lookaheadDelegate

    /**
     * A lookahead delegate answers first when present. Otherwise, outside an alignment query, the
     * method records whether the parent reads the line during measurement or during layout. A
     * dirty line read during measurement marks layout and alignment layout as pending. Children
     * are then laid out with isPlacingForAlignment on, and an absent line returns Int.MIN_VALUE.
     */
    override fun calculateAlignmentLine(line: AlignmentLine): Int {
        lookaheadDelegate?.let { return it.calculateAlignmentLine(line) }
        val measurePassDelegate = layoutNode.layoutDelegate.measurePassDelegate
        val alignmentLines = measurePassDelegate.alignmentLines
        if (!measurePassDelegate.duringAlignmentLinesQuery) {
            if (measurePassDelegate.layoutDelegate.layoutState == ComposeNodeFactory.LayoutState.Measuring) {
                alignmentLines.usedDuringParentMeasurement = true
                if (alignmentLines.dirty) {
                    measurePassDelegate.layoutPending = true
                    measurePassDelegate.alignmentLayoutPending = true
                }
            } else {
                alignmentLines.usedDuringParentLayout = true
            }
        }
        val placeable = measurePassDelegate.innerPlaceable
        // The old flag is saved and restored, so a nested query does not clear a flag set by an
        // outer one.
        val wasPlacingForAlignment = placeable.isPlacingForAlignment
        placeable.isPlacingForAlignment = true
        measurePassDelegate.layoutChildren()
        placeable.isPlacingForAlignment = wasPlacingForAlignment
        return alignmentLines.lines[line] ?: Int.MIN_VALUE
    }

    override fun placeAt(
        position: Long,
        zIndex: Float,
        layerBlock: (GraphicsLayer.() -> Unit)?,
    ) {
        super.placeAt(position, zIndex, layerBlock)
        // The base placement always runs; skipDraw skips only the invalidation.
        if (skipDraw) return
        layoutNode.layoutDelegate.measurePassDelegate.invalidate()
    }

    override fun drawAt(
        position: Long,
        zIndex: Float,
        layerPaint: DrawContext?,
    ) {
        super.drawAt(position, zIndex, layerPaint)
        // Same rule as placeAt: the base call runs, and invalidation follows unless skipDraw is
        // set.
        if (skipDraw) return
        layoutNode.layoutDelegate.measurePassDelegate.invalidate()
    }

    override fun maxIntrinsicHeight(width: Int): Int =
        layoutNode.intrinsicsPolicy.let { policy ->
            policy.measurePolicy.maxIntrinsicHeight(
                policy.layoutNode.nodes.innerCoordinator,
                policy.layoutNode.children,
                width,
            )
        }

    /**
     * Mirrors the outer coordinator for the lookahead pass, using lookaheadChildren and the
     * lookahead pass delegate.
     */
    inner class LookaheadPlacementDelegate(
        coordinator: ScrollCoordinates,
    ) : LookaheadDelegate(coordinator) {
        override fun minIntrinsicWidth(height: Int): Int =
            coordinator.layoutNode.intrinsicsPolicy.let { policy ->
                policy.measurePolicy.minIntrinsicWidth(
                    policy.layoutNode.nodes.innerCoordinator,
                    policy.layoutNode.lookaheadChildren,
                    height,
                )
            }

        override fun maxIntrinsicWidth(height: Int): Int =
            coordinator.layoutNode.intrinsicsPolicy.let { policy ->
                policy.measurePolicy.maxIntrinsicWidth(
                    policy.layoutNode.nodes.innerCoordinator,
                    policy.layoutNode.lookaheadChildren,
                    height,
                )
            }

        override fun minIntrinsicHeight(width: Int): Int =
            coordinator.layoutNode.intrinsicsPolicy.let { policy ->
                policy.measurePolicy.minIntrinsicHeight(
                    policy.layoutNode.nodes.innerCoordinator,
                    policy.layoutNode.lookaheadChildren,
                    width,
                )
            }

        override fun performLookaheadDraw() {
            // The !! requires the node's layout delegate to have a lookahead pass delegate.
            val lookaheadDelegate = coordinator.layoutNode.layoutDelegate.lookaheadDelegate!!
            lookaheadDelegate.performLayout()
        }

        /**
         * Uses the given constraints directly, marks lookahead children NotUsed, and does not call
         * performLayout.
         */
        override fun measure(constraints: Long): Placeable {
            performMeasure(constraints)
            val coordinator = coordinator
            coordinator.layoutNode.childNodes.forEach { child ->
                child.layoutDelegate.lookaheadDelegate!!.state = ComposeNodeFactory.UsageState.NotUsed
            }
            val layoutNode = coordinator.layoutNode
            measureResult = layoutNode.measurePolicy.measure(
                this,
                layoutNode.lookaheadChildren,
                constraints
            )
            return this
        }

        override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
            val lookaheadPassDelegate = coordinator.layoutNode.layoutDelegate.lookaheadDelegate!!
            val alignmentLines = lookaheadPassDelegate.alignmentLines
            if (!lookaheadPassDelegate.duringAlignmentLinesQuery) {
                val layoutDelegate = lookaheadPassDelegate.layoutDelegate
                if (layoutDelegate.layoutState == ComposeNodeFactory.LayoutState.LookaheadMeasuring) {
                    alignmentLines.usedDuringParentMeasurement = true
                    if (alignmentLines.dirty) {
                        layoutDelegate.lookaheadLayoutPending = true
                        layoutDelegate.lookaheadAlignmentLayoutPending = true
                    }
                } else {
                    alignmentLines.usedDuringParentLayout = true
                }
            }
            // The flag is on only while children lay out for the query; a null lookahead placeable
            // skips both writes.
            lookaheadPassDelegate.innerPlaceable.lookaheadPlaceable?.isPlacingForAlignment = true
            lookaheadPassDelegate.layoutChildren()
            lookaheadPassDelegate.innerPlaceable.lookaheadPlaceable?.isPlacingForAlignment = false
            val offset = alignmentLines.lines[alignmentLine] ?: Int.MIN_VALUE
            // The offset, which is Int.MIN_VALUE when the line is absent, is also recorded in
            // lookaheadAlignment together with the line.
            lookaheadAlignment.put(offset, alignmentLine)
            return offset
        }

        override fun maxIntrinsicHeight(width: Int): Int =
            coordinator.layoutNode.intrinsicsPolicy.let { policy ->
                policy.measurePolicy.maxIntrinsicHeight(
                    policy.layoutNode.nodes.innerCoordinator,
                    policy.layoutNode.lookaheadChildren,
                    width,
                )
            }
    }

    companion object {
        /**
         * One paint shared by all instances for the showLayoutBounds outline in draw, using a 1px
         * stroke.
         */
        val layoutBoundsPaint =
            PaintFactory.create().apply {
                color2 = ColorValues.LayoutBoundsColor
                strokeWidth = 1.0f
                style2 = 1
            }
    }
}
