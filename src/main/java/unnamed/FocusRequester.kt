/*
 * Holds the focus-requester nodes registered on one requester and, through visitChildren, searches
 * each node's subtree for a FocusTarget that accepts a focus request. The Default and Cancel
 * instances are refused with a logged error. A requester with no nodes prints a setup warning and
 * returns without searching. The search uses an explicit stack of modifier nodes, moves down child
 * chains and expands delegating nodes, testing the 0x400 bit of each node's kind sets.
 */
package unnamed

import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.Modifier

class FocusRequester {
    /**
     * Starts with room for 16 entries; visitChildren reads its size and backing content array.
     */
    val children: NodeVector<FocusRequesterNode> = NodeVector<FocusRequesterNode>(arrayOfNulls<FocusRequesterNode>(16))

    public companion object {
        @JvmField
        public val Default: FocusRequester = FocusRequester()
        @JvmField
        public val Cancel: FocusRequester = FocusRequester()
        @JvmField
        public val Unspecified: FocusRequester = FocusRequester()

        @JvmStatic
        public fun visitChildren(p: FocusRequester) {
            // Both sentinel checks use identity, so only the shared companion instances are
            // refused.
            if (p === Default) {
                Logger.main.error("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n")
            } else {
                if (p === Cancel) {
                    Logger.main.error("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n")
                } else {
                    val requesters: NodeVector<FocusRequesterNode> = p.children
                    val count: Int = requesters.size
                    if (count == 0) {
                        println("FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n")
                        return
                    }
                    val content = requesters.content
                    // Every registered node gets its own search; a successful request ends only
                    // that node's search, and the loop moves on to the next node.
                    for (i in 0 until count) {
                        val requester: AttachableNode = content[i]
                        if (!requester.node.isAttached) {
                            NodeChecks.fail("visitChildren called on an unattached node")
                        }
                        // A fresh stack for each node, seeded with its first child when it has one
                        // and otherwise filled by NodeTraversal.addChildren.
                        val stack = NodeVector<Modifier.Node>(arrayOfNulls<Modifier.Node>(16))
                        val firstChild: Modifier.Node? = requester.node.child
                        if (firstChild == null) {
                            NodeTraversal.addChildren(stack, requester.node)
                        } else {
                            stack.add(firstChild)
                        }
                        search@ while (true) {
                            var last = stack.size
                            if (last == 0) {
                                break
                            }
                            // Takes from the end of the stack, so the most recently pushed node is
                            // handled first.
                            last--
                            var next: Modifier.Node? = stack.removeAt(last)
                            // When the aggregate child kind set lacks bit 0x400, only the node's
                            // children are pushed. Otherwise the loop below walks down its child
                            // chain until it finds a node whose own kind set has the bit.
                            if ((next!!.aggregateChildKindSet and 0x400) == 0) {
                                NodeTraversal.addChildren(stack, next)
                                continue
                            }
                            while (next != null) {
                                if ((next.kindSet and 0x400) != 0) {
                                    var pending: NodeVector<Modifier.Node>? = null
                                    while (next != null) {
                                        if (next is FocusTarget) {
                                            // A true result ends the search for this registered
                                            // node.
                                            if (next.requestFocus(7)) {
                                                break@search
                                            }
                                        } else if ((next.kindSet and 0x400) != 0 && next is DelegatingNode) {
                                            // Scans the delegate chain. If exactly one delegate
                                            // has bit 0x400, it becomes next and is examined
                                            // again. With two or more, every matching delegate,
                                            // the first included, goes into pending and is taken
                                            // out one at a time by NodeTraversal.pop. For example,
                                            // delegates A(bit), B, C(bit) give matchCount 2 and
                                            // pending holding A then C.
                                            var delegateNode: Modifier.Node? = next.delegate
                                            var matchCount = 0
                                            while (delegateNode != null) {
                                                if ((delegateNode.kindSet and 0x400) != 0) {
                                                    if (++matchCount == 1) {
                                                        next = delegateNode
                                                    } else {
                                                        if (pending == null) {
                                                            pending = NodeVector<Modifier.Node>(arrayOfNulls<Modifier.Node>(16))
                                                        }
                                                        if (next != null) {
                                                            pending.add(next)
                                                            next = null
                                                        }
                                                        pending.add(delegateNode)
                                                    }
                                                }
                                                delegateNode = delegateNode.child
                                            }
                                            if (matchCount == 1) {
                                                continue
                                            }
                                        }
                                        next = NodeTraversal.pop(pending)
                                    }
                                    // After the first matching node and its delegates are handled,
                                    // the child-chain walk stops and the next stack entry is
                                    // taken.
                                    break
                                }
                                next = next.child
                            }
                        }
                    }
                }
            }
        }
    }
}
