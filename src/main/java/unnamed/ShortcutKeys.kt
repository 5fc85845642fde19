package unnamed

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isCtrlPressed

/**
 * Key mapping built from the Ctrl modifier state.
 */
object ShortcutKeys {
    val keyMapping: Any

    init {
        // Mapping built on the Ctrl modifier state of a key event.
        val ctrlPressed = AnimatedFloatWrapper(KeyEvent::isCtrlPressed)
        keyMapping = object {}
    }
}
