package unnamed

import androidx.compose.ui.Modifier

object BlockApplier {

    fun applyBlock(
        modifier: Modifier,
        alignment: ContentAlignment
    ): Modifier {
        // Appends an alignment element after the given modifier, with no inspector info.
        return modifier.then(ElementNodeFactory(alignment, DebugInspectorInfo.noInfo))
    }
}
