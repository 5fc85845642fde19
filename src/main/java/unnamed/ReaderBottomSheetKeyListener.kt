/*
 * Acts on the release of Back only; the key-down and all other keys return false and stay
 * unhandled.
 */
package unnamed

import android.content.DialogInterface
import android.view.KeyEvent

/** Back closes the reader view. */
class ReaderBottomSheetKeyListener(private val sheet: ReaderViewBottomSheet) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
        sheet.dismiss()
        return true
    }
}
