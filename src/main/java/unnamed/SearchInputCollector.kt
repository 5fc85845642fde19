/*
 * Passes each non-blank search query from a flow to the view model's topic fetch.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class SearchInputCollector(
    val viewModel: CustomFeedViewModel,
) : FlowCollector<String> {
    override suspend fun emit(query: String) {
        if (!query.isBlank()) {
            CustomFeedViewModel.fetchTopics(viewModel, query)
        }
    }
}
