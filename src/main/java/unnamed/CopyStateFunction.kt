/*
 * Copies a node's current state value into its previous state field.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object CopyStateFunction : Lambda<Unit>(1), Function1<StatefulNode, Unit> {
    override fun invoke(node: StatefulNode) {
        node.getState().previous = node.getState().current
    }
}
