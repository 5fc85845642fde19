package unnamed

import android.view.KeyEvent

/**
 * Consumes a back key release while the state is [InputState.Selection] and dismisses it.
 */
class SelectionBackKeyHandler(
  val state: StateHolder,
  val onDismiss: DismissCallback
) : (KeyEventWrapper) -> Boolean {

  /**
   * Only the key release is consumed; the key press passes through.
   */
  override fun invoke(ev: KeyEventWrapper): Boolean {
    val keyEvent = ev.nativeKeyEvent
    val consume = state.value == InputState.Selection &&
        keyEvent.keyCode == KeyEvent.KEYCODE_BACK &&
        KeyEventTypes.typeOf(keyEvent) == KeyEvent.ACTION_UP
    if (consume) {
      onDismiss.dismiss(null)
    }
    return consume
  }
}
