/*
 * A Compose modifier element that is notified through onDismissed.
 */
package unnamed

import androidx.compose.ui.Modifier

interface DismissListener2 : Modifier.Element {
    fun onDismissed()
}
