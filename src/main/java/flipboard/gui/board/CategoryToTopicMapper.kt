package flipboard.gui.board

import io.reactivex.rxjava3.functions.Function
import flipboard.model.Image
import flipboard.model.SearchResultCategory
import flipboard.model.SearchResultItem
import flipboard.model.TopicInfo
import java.util.ArrayList
import unnamed.ConfigLoader

/**
 * Turns search categories into topic entries. Each category is limited to its configured count,
 * after items that match the owner's source topic or one of its selected topics are removed.
 * Topic categories and magazine categories use separate limits.
 */
class CategoryToTopicMapper(val owner: BoardTopicCustomizer) : Function<List<SearchResultCategory>, List<TopicInfo>> {
    override fun apply(searchList: List<SearchResultCategory>): List<TopicInfo> {
        val list = ArrayList<TopicInfo>()
        for (category in searchList) {
            val searchResultCount = if (category.category == SearchResultItem.FEED_TYPE_TOPIC) {
                ConfigLoader.getConfig().ForYouSearchTopicDisplayCount
            } else {
                ConfigLoader.getConfig().ForYouSearchMagazineDisplayCount
            }
            val itemsMinusAlreadySelected = category.searchResultItems.filter { (it.remoteid != owner.sourceTopicId && owner.selectedTopics.none { topic -> topic.remoteid == it.remoteid }) }
            // The limit is applied after filtering, so items that are already selected do not use
            // up places.
            val limitedItems = itemsMinusAlreadySelected.take(searchResultCount)
            val topics = limitedItems.map { item ->
                TopicInfo().apply {
                    feedType = item.feedType
                    // This throws if a result has no remoteid.
                    remoteid = item.remoteid!! as String
                    title = item.title
                    author = item.magazineAuthor
                    tileImage = Image(
                            originalURL = item.imageURL
                    )
                }
            }
            list.addAll(topics)
        }
        return list
    }
}
