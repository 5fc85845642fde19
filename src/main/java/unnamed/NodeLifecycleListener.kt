/*
 * Modifier element with one callback, onDetached, for being told its node was detached.
 */
package unnamed

import androidx.compose.ui.Modifier

public interface NodeLifecycleListener : Modifier.Element {
    fun onDetached()
}
