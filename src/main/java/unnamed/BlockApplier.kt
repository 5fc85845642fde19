/*
 * Appends an element built by ElementNodeFactory from the given alignment to a Compose modifier
 * chain, with no inspector info.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.Modifier

object BlockApplier {

    fun applyBlock(
        modifier: Modifier,
        alignment: Alignment
    ): Modifier {
        return modifier.then(ElementNodeFactory(alignment, NoInspectorInfo))
    }
}
