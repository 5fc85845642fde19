/*
 * Function object that sets a node's L flag to true and then passes the node to f34.a.
 */
package unnamed

class MarkDirtyAction : (yp0) -> Unit {
    override fun invoke(node: yp0) {
        node.L = true
        f34.a(node)
    }

    companion object {
        @JvmField
        val instance: MarkDirtyAction = MarkDirtyAction()
    }
}
