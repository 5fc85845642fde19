package unnamed

import androidx.compose.ui.Modifier

/**
 * A modifier node that holds its element's owner; updates swap the owner in place.
 */
class OwnerNode(var owner: ElementOwner?) : Modifier.Node()
