/*
 * A factory for LayoutChangeNode. createNode copies the source state, an enabled flag fixed at
 * true and the change callback into a new node, and update copies the same three values into an
 * existing node. Equality compares the source state by identity and the enabled flag only, so two
 * elements that differ just in their callback compare equal.
 */
package unnamed

private class LayoutChangeElement(
    private val sourceState: LayoutChangeSource,
    private val onChanged: (FeatureEvent) -> Unit
) : BaseStateFactory<LayoutChangeNode>() {
    private val enabled: Boolean = true

    override fun createNode(): LayoutChangeNode {
        return LayoutChangeNode().also {
            it.sourceState = sourceState
            it.enabled = enabled
            it.onChanged = onChanged
        }
    }

    override fun update(node: LayoutChangeNode) {
        node.sourceState = sourceState
        node.enabled = enabled
        node.onChanged = onChanged
    }

    override fun equals(other: Any?): Boolean {
        val otherModifierElement = other as? LayoutChangeElement ?: return false
        return sourceState === otherModifierElement.sourceState &&
                enabled == otherModifierElement.enabled
    }

    override fun hashCode(): Int {
        var result = sourceState.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}
