/*
 * Keeps a focused flag on each node and keeps a shared focus target in step with it as pointer
 * events arrive, input is cancelled and nodes detach. On the main pass, event type 4 sets the flag
 * and pushes focusProps through setFocusTarget, unless a descendant already holds focus. Event
 * type 5, cancellation and detach clear the flag and let a focused ancestor take over, or clear
 * the target. Subclasses decide which change types count and how a target is applied.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

abstract class FocusRequesterNode(
    var focusProps: FocusProperties,
    var focusState: FocusState?,
) : Modifier.Node(), FocusTarget, FocusPropertiesModifierNode, FocusEventModifierNode {

    /**
     * Only event type 4 sets this flag, and only clearFocusIfNeeded clears it; the ancestor and
     * descendant walks read it on other nodes.
     */
    var focused = false

    abstract fun setFocusTarget(props: FocusProperties?)
    abstract fun isKeyHandled(keyCode: Int): Boolean

    override fun getContentPadding(): Long {
        if (focusState != null) {
            val density = requireLayoutNode().density
            return with(density) {
                // At density 2 these are 20, 80, 20 and 80 pixels; with a null focusState no
                // expansion is given.
                TouchBoundsExpansion.pack(10.dp.roundToPx(), 40.dp.roundToPx(), 10.dp.roundToPx(), 40.dp.roundToPx())
            }
        }
        return TouchBoundsExpansion.None
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: Long) {
        if (pass != PointerEventPass.Main) return
        if (!pointerEvent.changes.any { isKeyHandled(it.type) }) return
        when (pointerEvent.eventType) {
            4 -> {
                focused = true
                requestFocusNext()
            }
            5 -> clearFocusIfNeeded()
            else -> {}
        }
    }

    override fun onDetach() {
        clearFocusIfNeeded()
    }

    override fun onCancelPointerInput() {
        clearFocusIfNeeded()
    }

    // applies the target of the nearest focused ancestor, or this node's own
    fun refreshFocus() {
        var ancestor: FocusRequesterNode? = null
        // The lambda always returns true, so the walk never stops early, and ancestor ends up as
        // the last focused node visited.
        traverseAncestors(this) { node ->
            if ((node as FocusRequesterNode).focused) {
                ancestor = node
            }
            true
        }
        setFocusTarget(ancestor?.focusProps ?: focusProps)
    }

    // refreshes only when no descendant is focused
    fun requestFocusNext() {
        var found = true
        traverseDescendants(this) { node ->
            if ((node as FocusRequesterNode).focused) {
                found = false
                JumpTraversal.CancelTraversal
            } else {
                JumpTraversal.ContinueTraversal
            }
        }
        if (found) refreshFocus()
    }

    // hands the focus back to a focused ancestor, or clears the target
    fun clearFocusIfNeeded() {
        if (focused) {
            // The flag drops before the walk, so this node can never be chosen as the ancestor
            // that takes over.
            focused = false
            if (!isAttached) return
            var ancestor: FocusRequesterNode? = null
            traverseAncestors(this) { node ->
                if ((node as FocusRequesterNode).focused) {
                    ancestor = node
                    false
                } else {
                    true
                }
            }
            ancestor?.refreshFocus() ?: setFocusTarget(null)
        }
    }

}
