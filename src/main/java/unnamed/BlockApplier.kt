package unnamed

object BlockApplier {

    fun applyBlock(
        modifier: UiModifier,
        alignment: ContentAlignment
    ): UiModifier {
        // Appends an alignment element after the given modifier, with no inspector info.
        return modifier.then(ElementNodeFactory(alignment, DebugInspectorInfo.noInfo))
    }
}
