package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsConfiguration

/**
 * A Modifier node that exposes its ProvidedSource through source.
 */
interface SourceProvider : Modifier.Element {
    val source: SemanticsConfiguration
}
