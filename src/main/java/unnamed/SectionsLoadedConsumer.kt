/*
 * Passes loaded favorites to BoardCreator.populateBoards for the board held here; any other
 * FavoritesEvent is ignored.
 */
package unnamed

import flipboard.gui.board.BoardCreator
import flipboard.io.FavoritesEvent

class SectionsLoadedConsumer<T>(val board: BoardCreator) : CheckedConsumer<Any> {
    override fun accept(o: Any) {
        // The cast throws ClassCastException for anything that is not a FavoritesEvent.
        val event = o as FavoritesEvent
        if (event is FavoritesEvent.FavoritesLoaded) {
            BoardCreator.populateBoards(board, event.result.favorites);
        }
    }
}
