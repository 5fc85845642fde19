/*
 * A dialog button listener that saves a board customization by handing the selected item set and
 * the original item set to the board's onCustomizeSaved.
 */
package unnamed;

import android.content.DialogInterface;

import flipboard.gui.board.BoardTopicCustomizer;

import java.util.Set;

public final class BoardSelectionClickListener implements DialogInterface.OnClickListener {
    public final BoardTopicCustomizer board;
    public final Set selectedItems;
    public final Set originalItems;

    public BoardSelectionClickListener(final BoardTopicCustomizer board, final Set selectedItems, final Set originalItems) {
        this.board = board;
        this.selectedItems = selectedItems;
        this.originalItems = originalItems;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The button index i is ignored, so every button wired to this listener triggers the same
        // save. getLastPosition is read when the click happens, not when the listener is built.
        this.board.onCustomizeSaved(this.selectedItems, this.originalItems, this.board.getLastPosition());
    }
}
