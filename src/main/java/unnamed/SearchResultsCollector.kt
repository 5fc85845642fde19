/*
 * Feeds one search tab from section updates. Cleared empties the buffer, and ItemAdded buffers
 * items only when they convert to a Request. Loaded or LoadedMore append the buffered items,
 * wrapped, to the screen's section at sectionIndex, then set whether more stories may load and log
 * a search-result analytics event.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.model.toValidItem
import flipboard.service.Section

class SearchResultsCollector(
    val items: ArrayList<Any?>,
    val searchView: SearchScreen,
    val sectionIndex: Int,
    val section: Section
) : Consumer<Section.Update> {
    override fun accept(update: Section.Update) {
        val pagerAdapter = searchView.pagerAdapter
        if (update is Section.Update.Cleared) {
            items.clear()
        } else if (update is Section.Update.ItemAdded) {
            val validItem = update.item.toValidItem()
            // Dropping anything that is not a Request keeps the cast to Request below valid.
            if (validItem is Request) {
                items.add(validItem)
            }
        } else if (update is Section.Update.Loaded || (update is Section.Update.LoadedMore)) {
            val sections = pagerAdapter.sections
            val wrappedItems: List<*>
            // When the section starts with a FixedSizePool and nothing is buffered, a single
            // spacing holder is appended instead of results.
            if (sections[sectionIndex].getOrNull(0) is FixedSizePool && items.isEmpty()) {
                wrappedItems = listOf(DefaultSpacingHolder())
            } else {
                wrappedItems = items.map {
                    ItemListState2(section, it as Request)
                }
            }
            // The insert position is the section's last index, size - 1.
            searchView.appendItems(sectionIndex, pagerAdapter.sections[sectionIndex].size - 1, wrappedItems)

            // This is true only for LoadedMore with an empty buffer; Loaded always sets it to
            // false.
            searchView.storyLoadEnabled = update is Section.Update.LoadedMore && items.isEmpty()

            // Analytics
            val isAppend = update !is Section.Update.LoadedMore
            val ts = if (update.isMoreRequest) "more_article_request" else "article_search"
            val timeToLoad = System.currentTimeMillis() - searchView.lastStoryRefreshTime
            SearchAnalytics.logSearchResult(
                searchView.getQueryText(),
                searchView.query, items.size, ts, 0, "main_search", timeToLoad, isAppend
            )
        }
    }
}
