/*
 * Supplies ObservableValueNode nodes that carry a focus-state callback: create builds a new node,
 * and update puts the current callback onto an existing one.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

internal class FunctionNode(
    val function: (FocusState) -> Unit,
) : BaseStateFactory<ObservableValueNode>() {
    override fun create(): ObservableValueNode =
        ObservableValueNode(0).also {
            it.onValueChange = function
        }

    override fun update(node: ObservableValueNode) {
        node.onValueChange = function
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionNode) return false

        // Equality is by function identity, and hashCode follows it, so a new lambda instance
        // always counts as a different factory.
        return function === other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
