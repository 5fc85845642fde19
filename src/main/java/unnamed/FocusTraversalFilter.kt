/*
 * Runs during focus search with a beyond-bounds layout scope. It searches the node's children in
 * the given direction and returns null to ask for more layout while nothing is found yet.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.geometry.Rect
import kotlin.jvm.internal.Lambda

class FocusTraversalFilter(
    val requester: FocusTargetModifierNode,
    val node: FocusTargetModifierNode,
    val direction: Rect,
    val flags: Int,
    val scope: FocusSearchScope
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val filter = p1 as LayoutBeyondBoundsScope
        val activeTarget = NodeUtilsKt2.requireOwner(node).focusOwner.getActiveFocusTarget()
        // When another node is the active focus target, it returns true without searching the
        // children.
        if (requester !== activeTarget) return true

        val found = FocusSearchUtils.searchChildren(flags, scope, node, direction)
        // Nothing found yet while more content can still be laid out
        if (!found && filter.hasMoreContent()) return null
        return found
    }
}
