package unnamed

import androidx.compose.ui.Modifier

/**
 * Subclasses create a node of type N and apply this provider's state to an existing node.
 */
abstract class BaseStateFactory<N : Modifier.Node> : Modifier.StateProvider {
    abstract fun setState(node: N)
    abstract fun createNode(): N
}
