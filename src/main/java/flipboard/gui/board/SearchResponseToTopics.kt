/*
 * Turns a section search response into topic entries, dropping items whose remote id equals the
 * owner's source topic. Each entry is typed "topic" and keeps its id and title; a null remote id
 * fails the !! check.
 */
package flipboard.gui.board

import io.reactivex.rxjava3.functions.Function
import flipboard.model.TopicInfo
import flipboard.model.flapresponse.SectionSearchResponse

class SearchResponseToTopics(val owner: BoardTopicCustomizer) : Function<SectionSearchResponse, List<TopicInfo>> {
    override fun apply(response: SectionSearchResponse): List<TopicInfo> {
        return response.searchResultItems.filter { (it.remoteid != owner.sourceTopicId) }.map { item ->
            TopicInfo().apply {
                feedType = "topic"
                remoteid = item.remoteid!! as String
                title = item.title
            }
        }
    }
}
