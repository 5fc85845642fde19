package unnamed

/**
 * Block handed to anchored dragging: the drag scope and anchors it receives are ignored
 * and [dragBlock] runs in this state's own drag scope.
 */
internal fun DragScrollableNodeGestureHandler.anchoredDragBlock(
    dragBlock: suspend DragScrollableNodeGestureHandler.ScopeImpl.() -> Unit
): suspend OffsetDragScope.(DragAnchors) -> Unit = {
    dragBlock(this@anchoredDragBlock.dragScope)
}
