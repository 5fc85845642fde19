package unnamed

import androidx.compose.ui.Modifier

/**
 * A Modifier node that exposes its ProvidedSource through source.
 */
interface SourceProvider : Modifier.Node {
    val source: ProvidedSource
}
