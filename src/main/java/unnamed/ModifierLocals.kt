/*
 * Reads a CompositionLocal's current value through the layout node's local map. It fails with
 * IllegalStateException while the node is detached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.requireLayoutNode

fun <T> CompositionLocalConsumerModifierNode.readModifierLocal(local: CompositionLocal<T>): T {
    check(node.isAttached) { "Cannot read CompositionLocal because the Modifier node is not currently attached." }
    return requireLayoutNode().compositionLocalMap[local]
}
