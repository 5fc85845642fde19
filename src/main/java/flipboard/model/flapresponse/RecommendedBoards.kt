/*
 * Recommended, editorial and board topic lists, any of which may be null.
 */
package flipboard.model.flapresponse

import flipboard.model.TopicInfo

import unnamed.BaseModel
import unnamed.isNotNullOrEmpty

class RecommendedBoards(
        val recommendedResults: List<TopicInfo>?,
        val editorialResults: List<TopicInfo>?,
        val boards: List<TopicInfo>?
) : BaseModel() {

    /**
     * True when at least one of the three lists passes isNotNullOrEmpty.
     */
    val isValid: Boolean
        get() = recommendedResults.isNotNullOrEmpty() || editorialResults.isNotNullOrEmpty() || boards.isNotNullOrEmpty()
}
