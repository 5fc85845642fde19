/*
 * A Compose modifier element that creates an OwnerNode for its owner and, on update, points the
 * existing node at the new owner.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private class NodeElement(val owner: ElementOwner?) : ModifierNodeElement<OwnerNode>() {
    public override fun create(): OwnerNode {
        return OwnerNode(this.owner)
    }

    override fun update(node: OwnerNode) {
        node.owner = this.owner
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NodeElement) return false

        // Owners are compared by identity, so equal but distinct owners count as different.
        if (this.owner !== other.owner) return false

        return true
    }

    override fun hashCode(): Int {
        return this.owner?.hashCode() ?: 0
    }
}
