/*
 * Carries a block for n34 nodes: a() builds a new node that holds it, and d() swaps it into an
 * existing node. Equality uses the block's identity, so a fresh lambda counts as a change.
 */
package unnamed

private class GraphicsLayerElement(val block: qf5<ki2, bzc>) : sj8<n34>() {
    override fun a() = n34(0).apply { K = block }

    override fun d(node: n34) {
        node.K = block
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherObject = other as? GraphicsLayerElement ?: return false
        if (block !== otherObject.block) return false
        return true
    }

    override fun hashCode(): Int = block.hashCode()
}
