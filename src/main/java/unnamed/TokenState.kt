/*
 * Compose modifier node with a mutable enabled flag; every instance shares the companion Token as
 * its traverse key.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode

class TokenState(var enabled: Boolean) :
        Modifier.Node(), TraversableNode {

    private val token = Token

    override val traverseKey: Any get() {
        return token
    }

    /** Key shared by every instance. */
    companion object Token
}
