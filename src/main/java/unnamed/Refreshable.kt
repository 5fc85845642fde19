/*
 * A modifier node contract whose onUnplaced callback just calls refresh.
 */
package unnamed

import androidx.compose.ui.node.UnplacedAwareModifierNode

interface Refreshable : UnplacedAwareModifierNode {

    fun refresh()

    override fun onUnplaced() = refresh()
}
