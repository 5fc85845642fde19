package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.gui.board.BoardCreator
import flipboard.model.TopicInfo

/**
 * Passes each emitted list of boards to the [BoardCreator].
 */
class BoardListConsumer<T : Any>(val board: BoardCreator) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(boards: T) {
        // Throws ClassCastException if the emitted value is not an ArrayList.
        val boardsList = boards as ArrayList<TopicInfo>
        board.showBoards(boardsList)
    }
}
