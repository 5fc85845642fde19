/*
 * Handles key events from physical D-pad sources: arrow keys go to the focus controller and center
 * triggers the playback action.
 */
package unnamed

import android.view.InputDevice
import android.view.KeyEvent

class DpadKeyHandler(private val focusController: ItemStateListener, private val playbackController: PlaybackController) :
        Function1<KeyEventWrapper, Boolean> {
    override fun invoke(event: KeyEventWrapper): Boolean {
        var result = false
        val keyEvent = event.event
        val device = keyEvent.device
        // Events are handled only from non-virtual devices or an HDMI source, with tool type 2 and
        // not from a keyboard source; any other event is left unconsumed and the method returns
        // false.
        if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD) && (!device.isVirtual || keyEvent.source == InputDevice.SOURCE_HDMI) && ToolTypeHelper.toolType(keyEvent) == 2 && keyEvent.source != InputDevice.SOURCE_KEYBOARD) {
            result = if (matches(KeyEvent.KEYCODE_DPAD_UP, keyEvent)) {
                focusController.isItemVisible(5)
            } else if (matches(KeyEvent.KEYCODE_DPAD_DOWN, keyEvent)) {
                focusController.isItemVisible(6)
            } else if (matches(KeyEvent.KEYCODE_DPAD_LEFT, keyEvent)) {
                focusController.isItemVisible(3)
            } else if (matches(KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent)) {
                focusController.isItemVisible(4)
            } else if (matches(KeyEvent.KEYCODE_DPAD_CENTER, keyEvent)) {
                // Center counts as consumed even when no action is set.
                playbackController.action?.perform()
                true
            } else {
                false
            }
        }
        return result
    }

}
