/*
 * Creates and updates a Compose modifier node for a SourceState; equality and hash follow that
 * state's identity, so an equal factory reuses the node.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class NodeFactory(
    val source: SourceState
) : NodeElement() {
    public override fun createNode(): Modifier.Node {
        // The new node holds the source and delegates to a child whose action refers back to the
        // node.
        val node = SourceNode(0)
        node.source = source
        val action = NodeAction(node, 2)
        val child = ChildNode()
        child.action = action
        node.delegate(child)
        return node
    }

    /**
     * Only source is refreshed; the delegated child and its action from createNode are kept.
     */
    public override fun updateNode(node: Modifier.Node) {
        (node as SourceNode).source = source
    }

    public override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is NodeFactory && source === other.source
    }

    public override fun hashCode(): Int {
        return source.hashCode()
    }
}
