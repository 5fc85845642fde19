package flipboard.gui.board

import flipboard.model.flapresponse.RecommendedBoards
import unnamed.FavoritesResult
import unnamed.Function3

/**
 * Ignores the favorites result and passes on the recommended boards it was built with.
 */
class ConstantBoardsMapper(val boards: RecommendedBoards) : Function3<FavoritesResult, RecommendedBoards> {
    override fun apply(result: FavoritesResult): RecommendedBoards {
        return boards
    }
}
