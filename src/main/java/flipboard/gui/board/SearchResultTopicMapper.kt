/*
 * Converts the first page of a search into a flat list of recycler rows, for use as an RxJava map
 * step. Topic results that are already among the user's sections or the page's own sections are
 * dropped. One header is inserted before the first result whose title differs from the query.
 */
package flipboard.gui.board

import flipboard.model.SearchResultCategory
import flipboard.model.SearchResultItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.functions.Function as MapFunction
import unnamed.SearchPage

/**
 * Maps the first page of search results to topic items, leaving out topics whose title matches a custom section title.
 * A related topics header is added before the first topic whose title differs from the query.
 */
class SearchResultTopicMapper(
    private val categories: List<SearchResultCategory>,
    private val query: String,
    private val owner: BoardCreator
) :
    MapFunction<SearchPage, List<Any>> {
    override fun apply(firstPage: SearchPage): List<Any> {
        val firstPageSearchResultSections: List<Section> = firstPage.sections
        val list = ArrayList<Any>()

        // Titles from both the current user's sections and this page's sections are excluded;
        // sections with a null title add nothing to the list.
        val customSections =
            FlipboardManager.instance.currentUser.sections + firstPageSearchResultSections
        val customSectionTitles = customSections.mapNotNull { it.title }

        // Only the first category is read, so an empty category list gives an empty result.
        categories.firstOrNull()?.searchResultItems
            ?.filter {
                it.title !in customSectionTitles &&
                it.feedType == SearchResultItem.FEED_TYPE_TOPIC
            }
            ?.let { relatedSearchResults ->
                var isNewGroupAdded = false
                for (searchResult in relatedSearchResults) {
                    // A null title makes the comparison null rather than false, so it never
                    // triggers the header. Example: for the query "cats", the results "Cats" and
                    // "Kittens" become topic, header, topic.
                    if (!isNewGroupAdded && searchResult.title?.equals(query, true) == false) {
                        list.add(BoardsRecyclerView.HeaderInfo(owner.relatedTopicsHeaderTitle.value, true))
                        isNewGroupAdded = true
                    }
                    // The flag stays true once the header is added, so it marks every topic that
                    // follows the header.
                    list.add(BoardsRecyclerView.SearchResultTopicInfo(isNewGroupAdded).apply {
                        feedType = "topic"
                        remoteid = searchResult.remoteid as String
                        title = searchResult.title
                        customizationType = searchResult.customizationType
                    })
                }
            }

        return list
    }
}
