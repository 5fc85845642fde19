/*
 * Batches the invalidation of ReloadableNodes. Dirty layout nodes and dirty modifier nodes are
 * queued, each paired with a ModifierKey, and scheduleInvalidations later walks the subtree under
 * each one to find the ReloadableNodes that hold that key. The vectors form two parallel pairs, so
 * entry i of dirtyNodes belongs with entry i of dirtyNodeKeys, and the same holds for the layout
 * pair; both halves must grow together. invalidationPending lets only one block be handed to
 * owner.z until that block runs. The block drains the layout pairs, then the node pairs, and calls
 * onInvalidated on each match last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.HashSet
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.Modifier
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.node.ObserverModifierNode

class ModifierNodeInvalidator(val owner: androidx.compose.ui.platform.a) {
    var invalidationPending = false

    val dirtyNodes = MutableVector<ReloadableNode>(arrayOfNulls(16))
    val dirtyNodeKeys = MutableVector<ModifierKey<*>>(arrayOfNulls(16))
    val dirtyLayoutNodes = MutableVector<ComposeNodeFactory>(arrayOfNulls(16))
    val dirtyLayoutNodeKeys = MutableVector<ModifierKey<*>>(arrayOfNulls(16))

    fun scheduleInvalidations() {
        if (!invalidationPending) {
            invalidationPending = true
            owner.z {
                // The flag is reset before the work, so a scheduleInvalidations call made while
                // the block runs, including one from onInvalidated, hands over a new block instead
                // of being ignored.
                invalidationPending = false

                // Nodes are collected into a set first so that each one is invalidated once
                val out = HashSet<ReloadableNode>()

                val layoutDirtyNodes = dirtyLayoutNodes
                val layoutDirtyNodeKeys = dirtyLayoutNodeKeys
                for (i in 0 until layoutDirtyNodes.size) {
                    val layoutNode = layoutDirtyNodes[i]
                    val key = layoutDirtyNodeKeys[i]
                    // The walk starts from the head of the layout node's modifier chain, and only
                    // when that head is attached, so the attachment check in visitSubtreeIf does
                    // not throw.
                    val node = layoutNode.nodes.head
                    if (node.isAttached) {
                        visitSubtreeIf(node, key, out)
                    }
                }

                // Both halves of the pair are cleared together so their indexes stay aligned for
                // the next batch.
                layoutDirtyNodes.clear()
                layoutDirtyNodeKeys.clear()

                // Then the dirty modifier nodes themselves
                for (i in 0 until dirtyNodes.size) {
                    val node = dirtyNodes[i]
                    val key = dirtyNodeKeys[i]

                    if (node.isAttached) {
                        visitSubtreeIf(node, key, out)
                    }
                }
                dirtyNodes.clear()
                dirtyNodeKeys.clear()

                for (node in out) {
                    node.onInvalidated()
                }
            }
        }
    }

    companion object {
        /**
         * Does a depth-first walk with an explicit stack, starting from root. It adds to out each
         * ReloadableNode whose element is Reloadable and whose keys contain key. A popped entry is
         * walked only if its aggregateChildKindSet has the 0x20 bit, and only nodes whose kindSet
         * has that bit are inspected. Throws through throwIllegalState if root is not attached.
         */
        fun visitSubtreeIf(root: Modifier.Node, key: ModifierKey<*>, out: HashSet<ReloadableNode>) {
            if (!root.node.isAttached) {
                throwIllegalState("visitSubtreeIf called on an unattached node")
            }
            val stack = MutableVector<Modifier.Node>(arrayOfNulls(16))
            val self = root.node
            val firstChild = self.child
            if (firstChild == null) {
                stack.pushNode(self)
            } else {
                stack.add(firstChild)
            }

            outer@ while (stack.isNotEmpty()) {
                val node = stack.removeAt(stack.size - 1)
                if (node.aggregateChildKindSet and 0x20 != 0) {
                    // Walk this node and its attached children
                    var pathNode: Modifier.Node? = node
                    while (pathNode != null && pathNode.isAttached) {
                        if (pathNode.kindSet and 0x20 != 0) {
                            var current: Modifier.Node? = pathNode
                            var delegates: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is ObserverModifierNode) {
                                    val obs = current
                                    if (obs is ReloadableNode) {
                                        if (obs.element is Reloadable && obs.keys.contains(key)) {
                                            out.add(obs)
                                        }
                                    }
                                    if (obs.invalidationKeys().contains(key)) {
                                        // The key is handled here, so the subtree below is skipped
                                        continue@outer
                                    }
                                } else if (current.kindSet and 0x20 != 0 && current is DelegatingNode) {
                                    // Counts the delegates carrying the 0x20 bit. With exactly
                                    // one, current becomes that delegate and is re-examined. From
                                    // the second match on, every match goes into delegates. For
                                    // delegates A (bit), B (no bit) and C (bit), current is A
                                    // after the first, B is passed over, and C moves both A and C
                                    // into delegates and sets current to null.
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if (delegate.kindSet and 0x20 != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (delegates == null) {
                                                    delegates = MutableVector(arrayOfNulls(16))
                                                }
                                                if (current != null) {
                                                    delegates.add(current)
                                                    current = null
                                                }
                                                delegates.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Takes the next node from delegates through popNode once current
                                // is done or has split into several delegates.
                                current = delegates.popNode()
                            }
                        }
                        pathNode = pathNode.child
                    }
                }
                // Every popped entry reaches this line except those cut short by continue@outer,
                // so a handling observer keeps pushNode from being called for its entry.
                stack.pushNode(node)
            }
        }
    }
}
