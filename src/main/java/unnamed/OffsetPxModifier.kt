/*
 * Describes a layout offset given as a Density-dependent lambda, creating an OffsetPxModifierNode
 * and updating it when the element changes; rtlAware is fixed to true.
 */
package unnamed

import androidx.compose.ui.unit.Density

private class OffsetPxModifier(
    val offset: (Density) -> OffsetUtilsKt,
    inspectorInfo: InspectorConfig
) : BaseStateFactory<OffsetPxModifierNode>() {
    val rtlAware: Boolean = true

    override fun createNode(): OffsetPxModifierNode {
        val node = OffsetPxModifierNode(0)
        node.offset = offset
        node.rtlAware = rtlAware
        return node
    }

    override fun setState(node: OffsetPxModifierNode) {
        // Compared by reference, so a new lambda instance forces a remeasure even when it would
        // compute the same offset; the invalidation is requested before the node receives the new
        // values.
        if (node.offset !== offset || node.rtlAware != rtlAware) {
            ComposeNodeFactory.requireLayoutNode(node).invalidateMeasurement(false)
        }
        node.offset = offset
        node.rtlAware = rtlAware
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OffsetPxModifier ?: return false
        return offset === otherModifier.offset && rtlAware == otherModifier.rtlAware
    }

    override fun hashCode(): Int {
        var result = offset.hashCode()
        result = 31 * result + rtlAware.hashCode()
        return result
    }

    override fun toString(): String {
        return "OffsetPxModifier(offset=$offset, rtlAware=$rtlAware)"
    }
}
