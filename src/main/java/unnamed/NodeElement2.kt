/*
 * Factory for KeyedNode: create builds a node with this key and handler, and update copies the
 * same two values onto an existing node.
 */
package unnamed

private class NodeElement2(
    val key: NodeKey,
    val handler: (LayoutScope, LayoutInput) -> LayoutResult,
    private val inputKey: Any
) : BaseStateFactory<KeyedNode>() {
    override fun create(): KeyedNode = KeyedNode(0).apply {
        key = this@NodeElement2.key
        handler = this@NodeElement2.handler
    }

    override fun update(node: KeyedNode) {
        node.key = key
        node.handler = handler
    }

    /**
     * Key is compared by identity and inputKey by equals; the handler is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeElement2) return false

        if (key !== other.key) return false
        if (inputKey != other.inputKey) return false
        return true
    }

    override fun hashCode(): Int {
        val result = HashCodes.mix(key.hashCode() * 31, 31, false)
        return inputKey.hashCode() + result
    }
}
