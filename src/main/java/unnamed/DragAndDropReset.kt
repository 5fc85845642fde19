/*
 * Builds a traversal callback: for each attached drop-target node it requires a null self
 * reference, sets it to null and continues, while detached nodes have their subtree skipped.
 */
package unnamed

private fun DragAndDropReset(dragAndDropNode: DropEvent,
                             event: DropTargetNode,
                             target: ToxicWarningState): (DropTargetNode) -> TraversalAction =
    { traversalEvent ->
        if (traversalEvent.isAttached) {
            if (traversalEvent.selfReference != null) {
                // A non-null self reference at the start of a session makes this throw.
                Failures.throwIllegalState("DragAndDropTarget self reference must be null at the start of a drag and drop " +
                        "session")
            }
            traversalEvent.selfReference = null
            target.value = target.value

            TraversalAction.ContinueTraversal
        } else {
            TraversalAction.SkipSubtreeAndContinueTraversal
        }
    }
