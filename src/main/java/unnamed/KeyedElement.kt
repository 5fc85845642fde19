/*
 * Creates SyncNode instances tagged with a key and reuses them on update, resetting a node's state
 * only when its key changes; equality and hash depend on the key alone.
 */
package unnamed

/**
 * Node element that creates a SyncNode for the given key.
 */
internal class KeyedElement(private val key: SyncSource) : NodeElement() {
    override fun create(): SyncNode {
        val node = SyncNode()
        node.key = key
        return node
    }
    override fun update(node: NodeModifier.Node) {
        val syncNode = node as SyncNode
        val currentKey = syncNode.key
        if (currentKey != key) {
            // The reset happens before the new key is stored.
            syncNode.resetState()
            syncNode.key = key
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyedElement) return false
        return (other.key == key)
    }
    override fun hashCode(): Int = key.hashCode() * 31
}
