/*
 * Fetches a board filter feed: the caller's filter items become a filter tree, which is encoded as
 * JSON and sent through the coroutine API, and the reply is mapped with a frontpage mapper.
 * buildFilter splits the items by inclusion into an ANY clause over included values and a NONE
 * clause over excluded values, joined under one AND node.
 */
package unnamed

import com.flipboard.networking.flap.response.BoardFilterResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class BoardFilterRemote(val api: FlapCoroutineApi) {

    suspend fun fetchFilter(
        locale: String,
        size: String,
        direction: BoardFilterType,
        contentTypes: List<String>,
        filters: List<BoardFilterItem>,
    ): Any? {
        val filterDirection = direction.name
        val rootFilter = buildFilter(filters)
        val json = Json.Default
        val boardFilterResponse = rootFilter.toResponse()
        // The tree is converted with toResponse and encoded by the default Json instance into a
        // JsonElement, which the API call takes as the filter argument.
        val boardFilterElement: JsonElement = json.encodeToJsonElement(BoardFilterResponse.serializer(), boardFilterResponse)
        val result = api.getBoardFilterFeed(locale, size, filterDirection, contentTypes, boardFilterElement)
        return mapToResult(result, FrontpageMapper())
    }

    companion object {
        @JvmStatic
        fun buildFilter(filters: List<BoardFilterItem>): BoardFilter {
            // Items whose inclusion is neither Inclusive nor Exclusive land in neither list; with
            // no items, both clauses get empty argument lists but the AND node is still built.
            val includes = filters.filter { it.inclusion == InclusionType.Inclusive }.map { it.value }
            val includeFilters = BoardFilter(
                type = BoardFilterType.ANY,
                function = BoardFilterFunction.sections,
                arguments = includes
            )
            val excludes = filters.filter { it.inclusion == InclusionType.Exclusive }.map { it.value }
            val excludeFilters = BoardFilter(
                type = BoardFilterType.NONE,
                function = BoardFilterFunction.sections,
                arguments = excludes
            )
            val topFilter = BoardFilter(type = BoardFilterType.AND, expressions = listOf(includeFilters, excludeFilters))
            return topFilter
        }
    }
}
