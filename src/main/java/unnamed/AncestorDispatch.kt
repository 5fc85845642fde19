/*
 * Finds the nearest AncestorNode above the given node and hands it the node's coordinates. The
 * search starts at the node's parent, walks each modifier chain upward, and climbs through every
 * enclosing layout node. Inside delegating nodes it follows their delegate chains, and a NodeStack
 * holds branches still to visit. Layout nodes and chain nodes whose kind masks lack the 0x80000
 * bit are skipped. Nothing happens when the node is detached or no match exists.
 */
package unnamed

import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.Modifier

object AncestorDispatch {
    @JvmStatic
    suspend fun runOnNearestAncestor(
        delegatingNode: DelegatingNode,
        provider: Function0<*>
    ) {
        if (!delegatingNode.node.isAttached) return
        if (!delegatingNode.node.isAttached) Failures.throwIllegalState("visitAncestors called on an unattached node")
        // Starting at the parent means the calling node itself is never a candidate.
        var child: Modifier.Node? = delegatingNode.node.parent
        var layoutNode: ComposeNodeFactory? = NodeUtilsKt2.requireLayoutNode(delegatingNode)
        var found: Modifier.Node? = null
        search@ while (layoutNode != null) {
            // The aggregate mask covers the whole chain, so a layout node without the bit is
            // skipped entirely.
            if ((layoutNode.nodes.head.aggregateChildMask and 0x80000) != 0) {
                while (child != null) {
                    if ((child.kindSet and 0x80000) != 0) {
                        var ancestor: Modifier.Node? = child
                        var stack: NodeStack? = null
                        while (ancestor != null) {
                            if (ancestor is AncestorNode) {
                                found = ancestor
                                break@search
                            }
                            // Only delegates carrying the bit are kept. A single one replaces
                            // ancestor and is examined next through continue. Two or more are all
                            // pushed on the stack, along with any earlier single one.
                            if ((ancestor.kindSet and 0x80000) != 0 && ancestor is DelegatingModifierNode) {
                                var dn = ancestor.delegate
                                var count = 0
                                while (dn != null) {
                                    if ((dn.kindSet and 0x80000) != 0) {
                                        count++
                                        if (count == 1) {
                                            ancestor = dn
                                        } else {
                                            if (stack == null) {
                                                stack = NodeStack(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (ancestor != null) {
                                                stack.add(ancestor)
                                                ancestor = null
                                            }
                                            stack.add(dn)
                                        }
                                    }
                                    dn = dn.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Moves on to the next pending node popped from the stack.
                            ancestor = NodeUtilsKt2.popFrom(stack)
                        }
                    }
                    child = child.parent
                }
            }
            layoutNode = layoutNode.parent
            // Continues in the parent layout node from the tail of its chain; at the root this is
            // null and the outer loop ends.
            child = layoutNode?.nodes?.tail
        }
        val nearest = found as AncestorNode? ?: return
        val coordinates = NodeUtilsKt2.coordinatesOf(delegatingNode)
        // The visitor wraps both the provider and the same coordinates passed alongside it.
        nearest.visitAncestor(coordinates, AncestorVisitor(provider, coordinates))
    }
}
