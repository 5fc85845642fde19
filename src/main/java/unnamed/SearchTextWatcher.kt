/*
 * Keeps the board creator's search icon and loaded flag in step with the search text: non-empty
 * text sets loaded and shows a clear icon in the reduced-contrast colour, while empty text clears
 * loaded and restores the search icon in the mask background colour.
 */
package unnamed

import android.text.Editable
import flipboard.core.R
import flipboard.gui.FLChameleonImageView
import flipboard.gui.board.BoardCreator

internal class SearchTextWatcher(private val owner: BoardCreator) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        val button: FLChameleonImageView = owner.searchIconView
        // A null editable counts as empty.
        if (editable != null && editable.length != 0) {
            owner.loaded = true
            button.setImageResource(R.drawable.icon_clear)
            button.setDefaultColor(owner.buttonReducedContrastColor)
        } else {
            owner.loaded = false
            button.setImageResource(R.drawable.search)
            button.setDefaultColor(owner.maskBackground.value)
        }
    }
}
