/*
 * Maps any favorites result to the recommended boards given at construction, so a favorites load
 * passes those boards through unchanged.
 */
package flipboard.gui.board

import io.reactivex.rxjava3.functions.Function
import flipboard.model.flapresponse.RecommendedBoards
import unnamed.FavoritesResult

class ConstantBoardsMapper(val boards: RecommendedBoards) : Function<FavoritesResult, RecommendedBoards> {
    override fun apply(result: FavoritesResult): RecommendedBoards {
        return boards
    }
}
