package unnamed

// Sets the update block on the view holder of the given node.
internal val updateBlockSetter: (UiLayoutNode, (Any?) -> Unit) -> Unit = { node, block ->
    ViewHolders.requireHolder(node).updateBlock = block
}
