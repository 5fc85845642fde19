package unnamed

/**
 * Reading while detached would resolve against no layout node, so it fails fast with an explicit
 * message.
 */
fun <T> LocalConsumerNode.readModifierLocal(local: LocalKey<T>): T {
    check(node.isAttached) { "Cannot read CompositionLocal because the Modifier node is not currently attached." }
    return LayoutNodes.requireLayoutNode(this).compositionLocalMap.resolve(local)
}
