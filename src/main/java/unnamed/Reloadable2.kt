/*
 * A Compose modifier element that can be asked to reload.
 */
package unnamed

import androidx.compose.ui.Modifier

interface Reloadable2 : Modifier.Element {
    fun reload()
}
