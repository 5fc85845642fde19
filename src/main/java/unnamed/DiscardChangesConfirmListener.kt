/*
 * Discard-prompt button handler; the button index is ignored, so any button closes the customizer
 * sheet.
 */
package unnamed

import android.content.DialogInterface
import flipboard.gui.board.BoardTopicCustomizer

/** Confirms leaving the topic customizer: closes the sheet without saving. */
class DiscardChangesConfirmListener(private val customizer: BoardTopicCustomizer) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Does nothing when no sheet dialog is held.
        customizer.bottomSheetDialog?.dismiss()
    }
}
