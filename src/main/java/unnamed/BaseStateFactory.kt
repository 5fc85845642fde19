/*
 * Abstract Compose ModifierNodeElement base that is fixed to produce nodes of type N.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement

abstract class BaseStateFactory<N : Modifier.Node> : ModifierNodeElement<N>()
