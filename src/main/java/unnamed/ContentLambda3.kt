/*
 * Composable content object that, when invoked, renders ContentHost with a remembered
 * PlacementCallback modifier around the composable currently held in contentState.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ContentLambda3(val contentState: ValueState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val callback = remember { PlacementCallback.INSTANCE }
        return ContentHost.Render(
            Modifier.withCallback(callback),
            contentState.value as @Composable () -> Unit
        )
    }
}
