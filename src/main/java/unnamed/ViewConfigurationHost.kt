/*
 * Exposes a Compose ViewConfiguration and runs suspending blocks inside an AwaitPointerEventScope,
 * returning their result.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.platform.ViewConfiguration

interface ViewConfigurationHost : DensityProvider {
    val viewConfiguration: ViewConfiguration

    suspend fun <R> runInScope(block: suspend AwaitPointerEventScope.() -> R): R
}
