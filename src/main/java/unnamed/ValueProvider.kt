package unnamed

import androidx.compose.ui.node.DelegatableNode

/**
 * This declares a Compose delegatable node that supplies one untyped value through getValue.
 */
interface ValueProvider : DelegatableNode {
    fun getValue(): Any?
}
