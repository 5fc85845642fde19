package unnamed

/**
 * Subclasses create a node of type N and apply this provider's state to an existing node.
 */
abstract class BaseStateFactory<N : UiModifier.ModifierElement> : UiModifier.StateProvider {
    abstract fun setState(node: N)
    abstract fun createNode(): N
}
