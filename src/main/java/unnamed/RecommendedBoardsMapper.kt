/*
 * Maps a response to its editorial results, giving an empty list when the field is null so
 * downstream code never sees null.
 */
package unnamed

import flipboard.model.TopicInfo
import flipboard.model.flapresponse.RecommendedBoards
import io.reactivex.rxjava3.functions.Function

/** The editorial topics of a recommended-boards response, which the first-launch topic picker offers. */
object RecommendedBoardsMapper : Function<RecommendedBoards, List<TopicInfo>> {
    override fun apply(boards: RecommendedBoards): List<TopicInfo> = boards.editorialResults.orEmpty()
}
