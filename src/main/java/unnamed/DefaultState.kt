package unnamed

import androidx.compose.ui.Modifier

/**
 * A modifier node with no state of its own.
 */
class DefaultState : Modifier.Node()
