/*
 * Walks down the child chain from the node's own child and returns the first node whose kind set
 * shares a bit with mask. It returns null at once when the aggregate child kinds do not include
 * the mask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.Modifier

internal fun DelegatingNode.findNodeWithMask(mask: Int): Modifier.Node? {
    var current = node.child
    if (current == null || (current.aggregateChildKindSet and mask) == 0) return null
    while (current != null) {
        val kindSet = current.kindSet
        if ((kindSet and 2) != 0) break // Stop at the first node whose kind set has bit 2.
        if ((kindSet and mask) != 0) return current
        current = current.child
    }
    return null
}
