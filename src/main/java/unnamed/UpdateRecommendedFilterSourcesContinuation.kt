/*
 * Drives the view model's add-filters state. It sets Loading, then fetches sources for the
 * selected topic ids on the IO dispatcher. On success it puts domain sources ahead of the fetched
 * ones and filters the combined list; on failure it clears the list. Either result ends in Loaded.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateRecommendedFilterSourcesContinuation(private val viewModel: CustomFeedViewModel, private val filterParams: FilterParams) {

    suspend fun updateRecommendedFilterSources() {
        viewModel._addFiltersState.value = AddFiltersState.Loading(filterParams)
        val topics = viewModel.selectedTopics.value.map { it.id }
        val result = withContext(Dispatchers.IO) {
            fetchFilterSources(viewModel.feedService, topics, filterParams)
        }

        when (result) {
            is FetchResult.Success -> {
                // Each of the domains from getTopDomains(10) becomes a Domain-type source whose id
                // embeds the domain.
                val domainSources = viewModel.customFeedSource.getTopDomains(10).map { domain ->
                    FilterSource(
                        "flipboard/topic%2Fs:$domain",
                        domain,
                        null,
                        type = FilterSourceType.Domain
                    )
                }

                viewModel._filtersList.value = viewModel.filterBySource(domainSources + result.value, filterParams)
            }

            is FetchResult.Failure -> {
                viewModel._filtersList.value = emptyList<FilterSource>()
            }
        }

        viewModel._addFiltersState.value = AddFiltersState.Loaded(filterParams)
    }
}
