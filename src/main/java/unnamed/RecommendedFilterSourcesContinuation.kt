/*
 * Fetches board filters for the given source ids and turns each result into a `Topic`-typed
 * `FilterSourceItem` in `filtersContext`, wrapped in `Resource.Success`. A null result list yields
 * an empty success. Any non-success `ApiResult` yields a `General` failure.
 */
package unnamed

suspend fun SourcesRepository.recommendedFilterSources(
    sourcesList: ArrayList<String>,
    filtersContext: SourceFilterContext
): Resource<List<FilterSourceItem>> {
    val result = socialApi.getBoardFilters(sourcesList)
    when (result) {
        is ApiResult.Success -> {
            val items = result.value.results
            val filterSources = items?.map {
                FilterSourceItem(
                    filtersContext, SourceFilter(
                        uri = it.section.orEmpty(),
                        title = it.title?.toDisplayTitle().orEmpty(),
                        null,
                        SourceType.Topic
                    )
                )
            }.orEmpty()
            return Resource.Success(filterSources)
        }
        else -> return Resource.Failure(ResourceError.General(null), null, null, null)
    }
}
