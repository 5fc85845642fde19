/*
 * Emits a Compose Layout that holds the content under the given modifier and measures with
 * MaxSizeMeasurePolicy, kept through remember across recompositions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.Modifier

@Composable
fun emitLayoutNode(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = remember { MaxSizeMeasurePolicy }
    )
}
