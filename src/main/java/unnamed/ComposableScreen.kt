/*
 * Describes a Compose screen by its Content; by default it has no lifecycle observer and does not
 * draw edge to edge.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleObserver

interface ComposableScreen {
    fun getLifecycleObserver(): LifecycleObserver? = null

    fun usesEdgeToEdge(): Boolean = false

    @Composable
    fun Content()
}
