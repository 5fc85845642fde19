package unnamed

/**
 * Key mapping built from the Ctrl modifier state.
 */
object ShortcutKeys {
    val keyMapping: Any

    init {
        // Mapping built on the Ctrl modifier state of a key event.
        val ctrlPressed = AnimatedFloatWrapper(KeyEventWrapper::isCtrlPressed)
        keyMapping = object {}
    }
}
