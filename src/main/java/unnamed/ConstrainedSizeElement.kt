/*
 * Holds min and max width and height bounds plus an enforceIncoming flag and copies them into a
 * ConstrainedSizeNode: create builds a fresh node, and update overwrites an existing node in
 * place. Each bound defaults to Float.NaN. Equality and hashing cover the four bounds and the flag
 * but not inspectorInfo.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class ConstrainedSizeElement(
    val minWidth: Float = Float.NaN,
    val minHeight: Float = Float.NaN,
    val maxWidth: Float = Float.NaN,
    val maxHeight: Float = Float.NaN,
    val enforceIncoming: Boolean = true,
    val inspectorInfo: UnaryCallback<InspectionRecord, NoResult>,
) : BaseStateFactory() {
    override fun create(): Modifier.Node {
        val node = ConstrainedSizeNode()
        node.minWidth = minWidth
        node.minHeight = minHeight
        node.maxWidth = maxWidth
        node.maxHeight = maxHeight
        node.enforceIncoming = enforceIncoming
        return node
    }

    override fun update(node: Modifier.Node) {
        // The cast throws ClassCastException for any other node type, so update must only receive
        // nodes made by create.
        val sizeNode = node as ConstrainedSizeNode
        sizeNode.minWidth = minWidth
        sizeNode.minHeight = minHeight
        sizeNode.maxWidth = maxWidth
        sizeNode.maxHeight = maxHeight
        sizeNode.enforceIncoming = enforceIncoming
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConstrainedSizeElement) return false

        // Bounds are compared with FloatUtils.isEqual instead of ==.
        if (!FloatUtils.isEqual(minWidth, other.minWidth)) return false
        if (!FloatUtils.isEqual(minHeight, other.minHeight)) return false
        if (!FloatUtils.isEqual(maxWidth, other.maxWidth)) return false
        if (!FloatUtils.isEqual(maxHeight, other.maxHeight)) return false
        if (enforceIncoming != other.enforceIncoming) return false

        return true
    }

    /**
     * Folds each bound in with multiplier 31 through combineHash, then adds the flag's hash.
     */
    override fun hashCode(): Int {
        var result = minWidth.hashCode() * 31
        result = PropertyReferenceFactory.combineHash(minHeight, result, 31)
        result = PropertyReferenceFactory.combineHash(maxWidth, result, 31)
        result = PropertyReferenceFactory.combineHash(maxHeight, result, 31)
        result = enforceIncoming.hashCode() + result
        return result
    }
}
