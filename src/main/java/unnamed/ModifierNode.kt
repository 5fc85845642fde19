/*
 * Drag-and-drop node that tracks a parent node matching the event position and a child listener,
 * and forwards enter, exit, attach, detach and event calls to them. onUpdate recomputes the parent
 * and fires transition calls on the old and new targets.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class ModifierNode(@Suppress("UNUSED_PARAMETER") value: Any? = null) :
    Modifier.ModifierElement(),
    ValueProvider,
    WindowEventListener,
    ModifierLocalNode {

    var parent: ModifierNode? = null
    var child: WindowEventListener? = null
    private val key = DragAndDropTraversalKey
    var traversalVersion: Long = 0

    override fun getValue(): Any {
        return key
    }

    override fun onSizeChanged(size: Long) {
        traversalVersion = size
    }

    override fun onEnter(event: NodeCoordinates) {
        // An unattached node has its subtree skipped. An attached one passes the enter on to its
        // child and drops both links.
        val clearAttached: (ValueProvider) -> TraversalAction = {
            val target = it as ModifierNode
            if (!target.node.isAttached) {
                TraversalAction.SkipSubtreeAndContinueTraversal
            } else {
                target.child?.onEnter(event)
                target.child = null
                target.parent = null
                TraversalAction.ContinueTraversal
            }
        }
        // This node is visited first; the rest only if it lets the traversal continue.
        if (clearAttached(this) != TraversalAction.ContinueTraversal) {
            return
        }
        traverseSelfAndDescendants(this, clearAttached)
    }

    override fun onExit(event: NodeCoordinates) {
        // An exit goes to the child when one is set, otherwise to the parent.
        if (child == null) parent?.onExit(event) else (child ?: return).onExit(event)
    }

    override fun clearLinks() {
        child = null
        parent = null
    }

    /**
     * An attach reaches both links, and then the parent link is dropped.
     */
    override fun onAttach(event: NodeCoordinates) {
        child?.onAttach(event)
        parent?.onAttach(event)
        parent = null
    }

    override fun onDetach(event: NodeCoordinates) {
        if (parent == null) child?.onDetach(event) else (parent ?: return).onDetach(event)
    }

    override fun handleEvent(event: NodeCoordinates): Boolean {
        // The parent answers first and the child only when no parent is set. The result is false
        // when neither exists.
        return parent?.handleEvent(event) ?: child?.handleEvent(event) ?: false
    }

    override fun onUpdate(event: NodeCoordinates) {
        val events = parent

        // The current parent is kept while it still matches the event position. An unattached node
        // gets no parent. Otherwise a search runs.
        val newParent: ModifierNode? = if (events != null && ModifierLocalUtils.matches(
                events, event.position()
            )
        ) {
            events
        } else if (!node.isAttached) {
            null
        } else {
            var result: ValueProvider? = null

            // Picks the first node other than this one that the owner's drag-and-drop manager
            // accepts and that matches the position, then stops.
            traverseSelfAndDescendants(this) {
                val candidate = it as ModifierNode
                if (candidate !== this && NodeUtilsKt.requireOwner(this)
                        .getDragAndDropManager().matches(candidate) &&
                    ModifierLocalUtils.matches(candidate, event.position())
                ) {
                    result = it
                    TraversalAction.CancelTraversal
                } else {
                    TraversalAction.ContinueTraversal
                }
            }

            result as ModifierNode?
        }

        // Covers four cases: a parent newly found, a parent lost, a parent swapped, or no change.
        // With no change, the update goes to the same parent or, if there is none, to the child.
        if (newParent != null && events == null) {
            newParent.onExit(event)
            newParent.onUpdate(event)
            child?.onAttach(event)
        } else if (newParent == null && events != null) {
            child?.apply {
                onExit(event)
                onUpdate(event)
            }
            events.onAttach(event)
        } else if (newParent != events) {
            newParent?.apply {
                onExit(event)
                onUpdate(event)
            }
            events?.onAttach(event)
        } else if (newParent != null) {
            newParent.onUpdate(event)
        } else {
            child?.onUpdate(event)
        }

        // Assigned only after the transitions, so each branch compares the old parent with the new
        // one.
        parent = newParent
    }
}
