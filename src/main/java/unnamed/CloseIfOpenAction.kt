/*
 * Stateless action that switches a node to closed, and only when the node reports being open.
 */
package unnamed

object CloseIfOpenAction : (ComposeNodeFactory) -> Unit {
    override fun invoke(node: ComposeNodeFactory) {
        if (node.isOpen()) {
            node.setOpen(false)
        }
    }
}
