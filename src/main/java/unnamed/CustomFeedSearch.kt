/*
 * Turns a category search from the API into grouped sources for the custom feed editor, and links
 * the editor's search query to that search. search makes one searchCategoriesWithCount call. Each
 * category becomes one SearchResultGroup, and any result other than Success becomes Failure.
 * StateObserverBlock passes every new query value to SearchInputCollector. FeedSearchBlock runs
 * one search for a fixed query.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/** Looks up sources for the custom feed editor, one group per search category. */
class FeedSearchService(private val api: FlapCoroutineApi) {
    suspend fun search(query: String): SourceSearchResult =
        when (val result = api.searchCategoriesWithCount(query, null)) {
            is NetworkResult.Success -> SourceSearchResult.Success(result.value.stream.orEmpty().map { category ->
                val items = category.searchResultItems.orEmpty().mapNotNull { item ->
                    item.remoteid?.let { CustomFeedSource(it, item.title ?: it, item.imageURL, SourceListType.fromFeedType(item.feedType, it)) }
                }
                // Only primaryItems is filled for search results, so the secondary, related and
                // more lists are always empty here.
                SearchResultGroup(items, emptyList(), emptyList(), emptyList())
            })
            else -> SourceSearchResult.Failure
        }
}

class FeedSearchBlock(private val service: FeedSearchService, private val query: String) : suspend (CoroutineScope) -> SourceSearchResult {
    override suspend fun invoke(scope: CoroutineScope) = service.search(query)
}

/** Searches for sources each time the editor's search query changes. */
class StateObserverBlock(private val viewModel: CustomFeedViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits again each time searchQuery's state changes, and it never ends by
        // itself, so this collect suspends until the scope is cancelled.
        snapshotFlow { viewModel.searchQuery.value }.collect(SearchInputCollector(viewModel))
    }
}
