/*
 * Supplies ListenerHolder nodes that carry a layout-coordinates listener: create builds a new
 * node, and update puts the current listener onto an existing one.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

internal class ConsumerNode(
    private val listener: (LayoutCoordinates) -> Unit,
) : BaseStateFactory<ListenerHolder>() {
    override fun create(): ListenerHolder = ListenerHolder(0).also {
        it.listener = listener
    }

    override fun update(node: ListenerHolder) {
        node.listener = listener
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsumerNode) return false

        // Equality is by listener identity, so a new lambda instance counts as a change even when
        // its code is the same.
        return listener === other.listener
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }
}
