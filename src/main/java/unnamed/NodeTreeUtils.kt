/*
 * Computes bitmask kind sets for modifier elements and nodes, and applies the invalidation side
 * effects that each kind bit calls for. updatedNode calls applyNodeChanges with every bit set.
 * applyNodeChanges splits the mask between a delegating node and its delegate chain, and
 * applyNodeEffects then runs one effect per matching bit and node type. calculateNodeKind reuses a
 * node's stored kindSet or the shared class cache before testing interfaces, and
 * calculateAggregateNodeKind ORs those results across delegates. The focus-properties step resets,
 * and then reads, the shared FocusPropertiesCollector fields around one applyFocusProperties call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.Modifier

object NodeTreeUtils {

    /**
     * A single cache shared by every calculateNodeKind call. It is looked up by node class and
     * written after each fresh computation.
     */
    val emptyCache = KindCacheFactory.create<Any>()

    /**
     * Routes a mask of kind bits to the nodes that own them. For example, a delegating node with
     * selfKindSet 0x41 and mask -1 keeps effects 0x41 for itself, and every other bit goes to its
     * delegates.
     */
    fun applyNodeChanges(
        targetNode: Modifier.Node,
        mask: Int,
        sideEffectReason: Int
    ) {
        if (targetNode is DelegatingUiNode) {
            val selfMask = targetNode.selfKindSet
            // Effects within the node's own kind set are applied to the delegating node itself.
            val selfMaskDiff = (selfMask and mask)
            applyNodeEffects(targetNode, selfMaskDiff, sideEffectReason)
            // Will contain effects that are NOT applied to this node, so will be handled by
            // delegates.
            val leftOverMask = (selfMask.inv() and mask)
            // Delegates form a chain linked through child. Each one receives the leftover mask
            // recursively, so a nested delegating node splits it again.
            var node = targetNode.delegate
            while (node != null) {
                applyNodeChanges(node, leftOverMask, sideEffectReason)
                node = node.child
            }
        } else {
            // A plain node only gets effects for bits present in its own kindSet.
            applyNodeEffects(targetNode, mask and targetNode.kindSet, sideEffectReason)
        }
    }

    fun applyNodeEffects(
        targetNode: Modifier.Node,
        mask: Int,
        sideEffectReason: Int
    ) {
        // A reason of 0 triggers effects only for auto-invalidating nodes. With reason 2, several
        // branches below skip or reverse their work.
        if (sideEffectReason != 0 || targetNode.shouldAutoInvalidate) {
            if ((mask and 2) != 0 && targetNode is IntrinsicSizeMeasurer) {
                targetNode.requireLayoutNode().invalidateMeasurement()
                // On reason 2 the node found by findNodeOfKind(2) is also notified, after
                // measurement has been invalidated.
                if (sideEffectReason == 2) {
                    targetNode.findNodeOfKind(2).onNodeInvalidated()
                }
            }
            if ((mask and 0x80) != 0 &&
                sideEffectReason != 2
            ) {
                targetNode.requireLayoutNode().invalidateMeasurement()
            }
            if ((mask and 0x400000) != 0 &&
                sideEffectReason != 2
            ) {
                targetNode.requireLayoutNode().invalidateLayer(false)
            }
            // Reason 1 raises the lookahead count by one and reason 2 lowers it. A count of 0
            // becomes 1 on reason 1, and the remeasure check below then runs.
            if ((mask and 0x100) != 0 && targetNode is RemeasureNode) {
                when (sideEffectReason) {
                    1 -> {
                        val node = targetNode.requireLayoutNode()
                        node.adjustLookaheadCount(node.lookaheadCount + 1)
                    }
                    2 -> {
                        val node = targetNode.requireLayoutNode()
                        node.adjustLookaheadCount(node.lookaheadCount - 1)
                    }
                }
                // A remeasure is requested only when the count is non-zero and no measure, layout
                // or lookahead measure is already pending, so requests are not duplicated.
                if (sideEffectReason != 2) {
                    val node = targetNode.requireLayoutNode()
                    if (node.lookaheadCount != 0 &&
                        !node.isMeasurePending &&
                        !node.isLayoutPending &&
                        !node.lookaheadMeasurePending
                    ) {
                        node.requireOwner().requestRemeasure(node)
                    }
                }
            }
            if ((mask and 4) != 0 && targetNode is ResultCallback) {
                promoHelper.showIfEnabled(targetNode)
            }
            if ((mask and 8) != 0 && targetNode is SemanticsAware) {
                targetNode.requireLayoutNode().semanticsDirty = true
            }
            // Flags placement as required, and sets lookahead layout pending only when a lookahead
            // delegate exists.
            if ((mask and 0x40) != 0 && targetNode is LayoutAwareNode) {
                val node = targetNode.requireLayoutNode().layoutDelegate
                node.measurePassDelegate.placementRequired = true
                node.lookaheadDelegate?.lookaheadLayoutPending = true
            }
            if ((mask and 0x800) != 0 && targetNode is FocusPropertiesNode) {
                // Cleared first, so a non-null value after applyFocusProperties shows that this
                // call produced something to propagate.
                FocusPropertiesCollector.collected = null
                targetNode.applyFocusProperties(FocusPropertiesCollector.scope)
                if (FocusPropertiesCollector.collected != null) {
                    if (!targetNode.node.isAttached) {
                        throwIllegalState("visitChildren called on an unattached node")
                    }

                    // A stack-based depth-first walk. It is seeded with the first child, or with
                    // whatever addChildrenTo queues when there is no child.
                    val queue = GrowableArray(arrayOfNulls<Modifier.Node>(16))
                    val firstChild = targetNode.node.child
                    if (firstChild == null) {
                        addChildrenTo(queue, targetNode.node)
                    } else {
                        queue.add(firstChild)
                    }

                    // Schedules an invalidation for every focus target found below this node.
                    while (queue.size != 0) {
                        // Taking the last entry makes the walk last-in, first-out.
                        val item = queue.removeAt(queue.size - 1)
                        if ((item.aggregateChildKindSet and 0x400) == 0) {
                            addChildrenTo(queue, item)
                        } else {
                            // Walks the child chain from item to the first node whose kindSet has
                            // 0x400, handles it, then stops.
                            var node: Modifier.Node? = item
                            while (node != null) {
                                if ((node.kindSet and 0x400) != 0) {
                                    var delegatedNodes: GrowableArray<Modifier.Node>? = null
                                    while (node != null) {
                                        if (node is FocusTargetingNode) {
                                            // Each FocusTargetingNode reached, directly or through
                                            // delegates, gets a focus invalidation scheduled on
                                            // its owner's focus owner.
                                            node.requireOwnerOf().focusOwner.scheduleFocusInvalidation(node)
                                        } else if ((node.kindSet and 0x400) != 0 &&
                                            node is DelegatingUiNode) {
                                            // Collect the matching delegates; a single match is followed directly.
                                            var delegateCount = 0
                                            var delegate = node.delegate
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    delegateCount++
                                                    if (delegateCount == 1) {
                                                        // With delegates A(0x400), B and C(0x400), A first
                                                        // becomes node. At C, A is moved into
                                                        // delegatedNodes, node is cleared and C is added, so
                                                        // both are then popped in turn.
                                                        node = delegate
                                                    } else {
                                                        if (delegatedNodes == null) {
                                                            delegatedNodes = GrowableArray(arrayOfNulls<Modifier.Node>(16))
                                                        }
                                                        if (node != null) {
                                                            delegatedNodes.add(node)
                                                            node = null
                                                        }
                                                        delegatedNodes.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (delegateCount == 1) {
                                                // Continue with the single matching delegate.
                                                continue
                                            }
                                        }
                                        // Continue with the next collected delegate, if any.
                                        node = delegatedNodes.popOrNull()
                                    }
                                    // Nodes further down this chain past the handled one are not
                                    // visited by this walk.
                                    break
                                }
                                node = node.child
                            }
                        }
                    }
                }
            }
            // Nodes carrying bit 0x1000 that are EventHandlers get a focus event invalidation
            // scheduled.
            if ((mask and 0x1000) != 0 && targetNode is EventHandler) {
                targetNode.requireOwnerOf().focusOwner.scheduleFocusEventInvalidation(targetNode)
            }
        }
    }

    /**
     * Fails on an unattached node. Otherwise it passes mask -1 with reason 0, so effects apply
     * only to auto-invalidating nodes.
     */
    fun updatedNode(node: Modifier.Node) {
        if (!node.isAttached) {
            throwIllegalState("autoInvalidateUpdatedNode called on unattached node")
        }
        applyNodeChanges(node, -1, 0)
    }

    /**
     * Every mask includes bit 1. An element that is both a DataListener and a SourceProvider gives
     * 1 | 4 | 8 = 13, and IntrinsicMeasurer adds bits 1 and 2 together.
     */
    fun calculateNodeKindMask(element: Modifier.Element): Int {
        var mask = 1
        if (element is IntrinsicMeasurer) {
            mask = mask or 3
        }
        if (element is DataListener) {
            mask = mask or 4
        }
        if (element is SourceProvider) {
            mask = mask or 8
        }
        if (element is PointerInputFilterElement) {
            mask = mask or 0x10
        }
        if (element is Reloadable || element is DrawNodeAlt) {
            mask = mask or 0x20
        }
        if (element is Reloadable2) {
            mask = mask or 0x1000
        }
        if (element is LayoutUpdateNode) {
            mask = mask or 0x800
        }
        if (element is DismissListener2) {
            mask = mask or 0x100
        }
        if (element is LayoutAwareNodeProvider) {
            mask = mask or 0x40
        }
        if (element is NodeLifecycleListener) {
            mask = mask or 0x400000
        }
        if (element is FocusAwareNode) {
            mask = mask or 0x80
        }
        if (element is ObservedNode) {
            mask = mask or 0x80000
        }
        return mask
    }

    fun calculateNodeKind(node: Modifier.Node): Int {
        // A non-zero stored kindSet wins without consulting the cache or testing any types.
        val cachedKind = node.kindSet
        if (cachedKind != 0) {
            return cachedKind
        }

        val type = node.javaClass
        val cache = emptyCache
        val index = cache.indexOfClass(type)
        if (index >= 0) {
            return cache.values[index]
        }

        // Bit 1 is always set, so a computed kind is never 0.
        var kind = 1
        if (node is IntrinsicSizeMeasurer) kind = kind or 3
        if (node is ResultCallback) kind = kind or 4
        if (node is SemanticsAware) kind = kind or 8
        if (node is LayoutAwareHelper) kind = kind or 0x10
        if (node is ReloadableNode) kind = kind or 0x20
        if (node is LayoutAwareNode) kind = kind or 0x40

        // OffsetChangeNode takes precedence. A ClearOnDetachNode that is not one gets 0x400080,
        // for example 0x400081 together with the base bit.
        if (node is OffsetChangeNode) {
            kind = kind or 0x80
        } else if (node is ClearOnDetachNode) {
            kind = kind or 0x400080
        }

        if (node is RemeasureNode) kind = kind or 0x100
        if (node is ParentDataNode) kind = kind or 0x200

        if (node is FocusTargetingNode) kind = kind or 0x400

        if (node is FocusPropertiesNode) kind = kind or 0x800

        if (node is EventHandler) kind = kind or 0x1000

        if (node is KeyEventReceiver) kind = kind or 0x2000

        if (node is OnGlobalPositionNode) kind = kind or 0x4000

        if (node is CompositionLocalConsumer) kind = kind or 0x8000

        if (node is Dismissable) kind = kind or 0x20000

        if (node is ValueProvider) kind = kind or 0x40000

        if (node is ObservedNode) kind = kind or 0x80000

        if (node is Refreshable) kind = kind or 0x100000

        if (node is SemanticsClearNode) kind = kind or 0x200000

        if (node is LayoutChangedNode) kind = kind or 0x800000

        // Stores the freshly computed kind in the shared cache before returning it.
        cache[kind] = type
        return kind
    }

    /**
     * A delegating node ORs its selfKindSet with the aggregate of each delegate, recursively. Self
     * 0x1 with delegate kinds 0x3 and 0x401 yields 0x403.
     */
    fun calculateAggregateNodeKind(node: Modifier.Node): Int {
        var kind = 0
        if (node is DelegatingUiNode) {
            kind = kind or node.selfKindSet
            var delegate = node.delegate
            while (delegate != null) {
                kind = kind or calculateAggregateNodeKind(delegate)
                delegate = delegate.child
            }
        } else {
            kind = calculateNodeKind(node)
        }
        return kind
    }

    /**
     * True when either bit 0x80 or bit 0x400000 is set. A ClearOnDetachNode kind satisfies both.
     */
    fun hasLayoutOrDrawKind(calculateNodeKind: Int): Boolean =
        ((calculateNodeKind and 0x80) != 0) or ((calculateNodeKind and 0x400000) != 0)
}
