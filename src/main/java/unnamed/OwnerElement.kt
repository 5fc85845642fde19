package unnamed

// A node element that creates a ClickNode holding the given action.
private class OwnerElement(val action: () -> Unit) : NodeElement() {
    override fun create() = ClickNode(action)
    override fun update(node: NodeModifier.Node) { (node as ClickNode).action = action }

    /**
     * Equality compares the action by reference, so a new lambda instance counts as a change and
     * updates the node.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OwnerElement) return false
        return action === other.action
    }
    override fun hashCode(): Int = action.hashCode()
}
