/*
 * Describes a FactoryNode by its factory, change listener, enabled and selected flags, and
 * backdrop. createNode builds a node from these values, and updateNode pushes them into an
 * existing node. Equality compares the listener by identity and the other fields with equals, and
 * hashCode mixes all five fields, so equal keys hash alike.
 */
package unnamed

internal class NodeFactoryKey(
    val factory: NodeFactory,
    val onValueChange: ValueChangeListener,
    val enabled: Boolean,
    val isSelected: Boolean,
    val backdrop: Backdrop?
) : BaseStateFactory() {

    override fun createNode(): NodeModifier.Node {
        return FactoryNode(
            null,
            backdrop,
            onValueChange,
            null,
            factory,
            enabled,
            isSelected
        )
    }

    override fun updateNode(node: NodeModifier.Node) {
        // The cast assumes the node was built by createNode.
        val factoryRef = node as FactoryNode
        factoryRef.update(
            null, backdrop, onValueChange, null, factory, enabled, isSelected
        )
    }

    override fun equals(other: Any?) =
        this === other || other is NodeFactoryKey &&
                other.factory == factory &&
                other.onValueChange === onValueChange &&
                other.enabled == enabled &&
                other.isSelected == isSelected &&
                other.backdrop == backdrop

    override fun hashCode() = (HashUtils.combine(
        HashUtils.combine((onValueChange.hashCode() + factory.hashCode() * 31) * 961, 31, enabled),
        961, isSelected
    ) + (backdrop?.hashCode() ?: 0)) * 31
}
