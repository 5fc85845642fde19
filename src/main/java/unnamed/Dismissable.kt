/*
 * A Compose node that reports whether it is opaque and focused.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode

interface Dismissable : DelegatableNode {
    fun isOpaque(): Boolean
    fun hasFocus(): Boolean
}
