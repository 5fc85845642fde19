/*
 * Tracks one node's measure and layout state for both the normal and the lookahead pass. Pending
 * flags come in pairs, and each pair counts at most once toward layoutCount or lookaheadCount.
 * When a count crosses zero, the change is reported to the parent's delegate, so counts move up
 * the parent chain. measureLookahead runs the lookahead measure block under snapshot observation
 * and then flags follow-up work. applyPendingUpdates copies dirty parent data from the
 * coordinators and asks the parent to remeasure.
 */
package unnamed

import unnamed.ComposeNodeFactory.LayoutState

class LayoutNode3(@JvmField val owner: ComposeNodeFactory) {
    /**
     * Read through the owner on each access, so it follows whatever outer coordinator the owner's
     * node chain currently holds.
     */
    val coordinator: ScrollCoordinates get() = owner.nodes.outerCoordinator

    @JvmField
    var measurePending = false

    @JvmField
    var layoutPending = false

    @JvmField
    var layoutState: LayoutState = LayoutState.Idle

    @JvmField
    var lookaheadMeasured = false

    @JvmField
    var lookaheadLayoutPending = false

    @JvmField
    var lookaheadMeasurePending = false

    @JvmField
    val measurePassDelegate = LayoutNodeCoordinator(this)

    @JvmField
    var lookaheadDelegate: LookaheadCoordinator? = null

    /**
     * Reads the owner's layout delegate state, not this object's layoutState, and flags nothing
     * outside the two laying-out states. During lookahead layout both blocks run, so one call can
     * raise a layout flag and a measure flag.
     */
    fun onLayoutComplete() {
        val state = owner.layoutDelegate.layoutState
        if (state == LayoutState.LayingOut || state == LayoutState.LookaheadLayingOut) {
            // Which flag is raised depends on whether the measure pass delegate is laying out its
            // children at this moment.
            if (measurePassDelegate.layingOutChildren) {
                setLayoutPending(true)
            } else {
                setLookaheadLayoutPending(true)
            }
        }
        if (state == LayoutState.LookaheadLayingOut) {
            if (lookaheadDelegate?.layingOutChildren == true) {
                setMeasurePending(true)
            } else {
                setLookaheadMeasurePending(true)
            }
        }
    }

    /**
     * Does nothing without a lookahead delegate; otherwise it works on that delegate's owner and
     * always ends back in Idle.
     */
    fun measureLookahead(constraints: Long) {
        lookaheadDelegate?.let { lookaheadDelegate ->
            val delegate = lookaheadDelegate.owner
            delegate.layoutState = LayoutState.LookaheadMeasuring
            val layoutNode = delegate.owner

            delegate.lookaheadMeasured = false
            // Cleared before measuring, so a remeasure asked for during the measure stays pending.
            delegate.lookaheadMeasurePending = false

            lookaheadDelegate.constraints = constraints

            // observeReads runs measureBlock and records the state it reads against layoutNode,
            // with lookaheadMeasureCommit as the reaction when those reads change.
            val snapshotObserver = layoutNode.requireOwner().snapshotObserver
            snapshotObserver.observer.observeReads(
                layoutNode,
                snapshotObserver.lookaheadMeasureCommit,
                lookaheadDelegate.measureBlock
            )

            // The lookahead layout flag is raised only after the measure block has run.
            delegate.lookaheadLayoutPending = true

            val passDelegate = delegate.measurePassDelegate
            // With a transition requested, the main pass must measure and lay out again; otherwise
            // only an alignment relayout is flagged.
            if (isTransitionRequested(layoutNode)) {
                passDelegate.measurePending = true
                passDelegate.layoutPending = true
            } else {
                passDelegate.layoutPendingForAlignment = true
            }
            delegate.layoutState = LayoutState.Idle
        }
    }

    /**
     * delta is stored as the new count, not added to it; callers pass the old count plus or minus
     * one. Only a crossing of zero propagates: 0 to 1 adds one to the parent's count and 1 to 0
     * removes one, while 1 to 2 stays local. The parent applies the same rule, so the change can
     * climb several levels.
     */
    fun adjustLookaheadCount(delta: Int) {
        val lookaheadLayoutChildrenDelta = lookaheadCount
        lookaheadCount = delta
        // if we went from 0 children to non-0 or vice versa, notify our parent.
        if (lookaheadLayoutChildrenDelta == 0 != (delta == 0)) {
            val parent1 = owner.parentNode()?.layoutDelegate
            if (parent1 != null) {
                if (delta == 0) {
                    parent1.adjustLookaheadCount(parent1.lookaheadCount - 1)
                } else {
                    parent1.adjustLookaheadCount(parent1.lookaheadCount + 1)
                }
            }
        }
    }

    /**
     * Same zero-crossing rule as adjustLookaheadCount, applied to layoutCount along the parent
     * chain.
     */
    fun adjustLayoutCount(delta: Int) {
        val oldLayoutChildren = layoutCount
        layoutCount = delta
        // if we went from 0 children to non-0 or vice versa, notify our parent.
        if (oldLayoutChildren == 0 != (delta == 0)) {
            val parent1 = owner.parentNode()?.layoutDelegate
            if (parent1 != null) {
                if (delta == 0) {
                    parent1.adjustLayoutCount(parent1.layoutCount - 1)
                } else {
                    parent1.adjustLayoutCount(parent1.layoutCount + 1)
                }
            }
        }
    }

    @JvmField
    var layoutPendingFlag = false

    @JvmField
    var lookaheadLayoutPendingFlag = false

    @JvmField
    var lookaheadCount = 0

    /**
     * The layout pair counts as one. The count rises only when the first of the two flags turns on
     * and falls only when the last turns off. For example, setLayoutPending(true) adds 1,
     * setLookaheadLayoutPending(true) then adds nothing, and the count drops only after both are
     * false.
     */
    fun setLayoutPending(value: Boolean) {
        if (layoutPendingFlag != value) {
            layoutPendingFlag = value
            if (value && !lookaheadLayoutPendingFlag) {
                adjustLookaheadCount(lookaheadCount + 1)
            } else if (!value && !lookaheadLayoutPendingFlag) {
                adjustLookaheadCount(lookaheadCount - 1)
            }
        }
    }

    /**
     * Mirror of setLayoutPending; setting a flag to the value it already has changes nothing.
     */
    fun setLookaheadLayoutPending(value: Boolean) {
        if (lookaheadLayoutPendingFlag != value) {
            lookaheadLayoutPendingFlag = value
            if (value && !layoutPendingFlag) {
                adjustLookaheadCount(lookaheadCount + 1)
            } else if (!value && !layoutPendingFlag) {
                adjustLookaheadCount(lookaheadCount - 1)
            }
        }
    }

    /**
     * measurePendingFlag and measurePendingState form the measure pair, which counts at most once
     * toward layoutCount.
     */
    @JvmField
    var measurePendingFlag = false

    @JvmField
    var measurePendingState = false

    @JvmField
    var layoutChildCount = 0

    @JvmField
    var lookaheadChildCount = 0

    @JvmField
    var layoutCount = 0

    /**
     * Changes layoutCount only while measurePendingState is false, so the measure pair adds at
     * most one.
     */
    fun setMeasurePending(value: Boolean) {
        if (measurePendingFlag != value) {
            measurePendingFlag = value
            if (value && !measurePendingState) {
                adjustLayoutCount(layoutCount + 1)
            } else if (!value && !measurePendingState) {
                adjustLayoutCount(layoutCount - 1)
            }
        }
    }

    fun setLookaheadMeasurePending(value: Boolean) {
        if (measurePendingState != value) {
            measurePendingState = value
            if (value && !measurePendingFlag) {
                adjustLayoutCount(layoutCount + 1)
            } else if (!value && !measurePendingFlag) {
                adjustLayoutCount(layoutCount - 1)
            }
        }
    }

    /**
     * Refreshes cached parent data from the coordinators when it is marked dirty. The dirty flag
     * is cleared before the copy, and each refresh asks the parent for one remeasure.
     */
    fun applyPendingUpdates() {
        val measurePassDelegate = this.measurePassDelegate
        val passOwner = measurePassDelegate.owner
        val currentParentData = measurePassDelegate.parentData
        val layoutNode = owner
        // Runs only if parent data exists on either side and the cache is dirty; with both null
        // nothing is copied and the dirty flag stays set.
        if ((currentParentData != null || passOwner.coordinator.parentData() != null) &&
            measurePassDelegate.parentDataDirty
        ) {
            measurePassDelegate.parentDataDirty = false
            measurePassDelegate.parentData = passOwner.coordinator.parentData()
            layoutNode.parentNode()?.let { parent1 ->
                ComposeNodeFactory.requestRemeasure(parent1, false, 7)
            }
        }

        // When a lookahead delegate exists, the coordinator's lookaheadDelegate() must be
        // non-null, or the !! throws.
        lookaheadDelegate?.let { lookaheadWrapper ->
            val wrapped = lookaheadWrapper.owner
            if (lookaheadWrapper.parentData != null ||
                wrapped.coordinator.lookaheadDelegate()!!.coordinator.parentData() != null
            ) {
                if (lookaheadWrapper.parentDataDirty) {
                    lookaheadWrapper.parentDataDirty = false
                    lookaheadWrapper.parentData = wrapped.coordinator.lookaheadDelegate()!!.coordinator.parentData()
                    // With a transition requested, the parent gets a normal remeasure; otherwise
                    // it gets a lookahead remeasure.
                    if (isTransitionRequested(layoutNode)) {
                        layoutNode.parentNode()?.let { parent1 ->
                            ComposeNodeFactory.requestRemeasure(parent1, false, 7)
                        }
                    } else {
                        layoutNode.parentNode()?.let { parent1 ->
                            ComposeNodeFactory.requestLookaheadRemeasure(parent1, false, 7)
                        }
                    }
                }
            }
        }
    }
}
