package unnamed

import flipboard.gui.board.BoardCreator
import flipboard.io.FavoritesManager

class SectionsLoadedConsumer<T>(val board: BoardCreator) : Consumer2<Any> {
    override fun accept(o: Any) {
        val event = o as FavoritesManager.FavoritesEvent
        // Other favorites events are ignored. Only a loaded result repopulates the boards.
        if (event is FavoritesManager.FavoritesEvent.FavoritesLoaded) {
            BoardCreator.populateBoards(board, event.result.sections);
        }
    }
}
