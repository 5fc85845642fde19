package unnamed

import com.flipboard.networking.flap.response.BoardFilterResponse
import kotlinx.serialization.json.JsonElement

class BoardFilterRemote(val api: DataSource2) {

    suspend fun fetchFilter(
        locale: String,
        size: String,
        direction: BoardFilterType,
        contentTypes: List<String>,
        filters: List<BoardFilterItem>,
    ): Any? {
        val filterDirection = direction.name
        // Inclusive and exclusive items are split into separate nodes combined with AND.
        val rootFilter = buildFilter(filters)
        val json = JsonFormat.DEFAULT
        val boardFilterResponse = rootFilter.toFilter()
        // The filter tree is encoded as a JSON element, not a string, before it is sent.
        val boardFilterElement: JsonElement = JsonTreeEncoding.writeJson(json, boardFilterResponse, BoardFilterResponse.serializer())
        val result = api.getBoardFilterFeed(locale, size, filterDirection, contentTypes, boardFilterElement)
        return mapToResult(result, FrontpageMapper())
    }

    companion object {
        @JvmStatic
        fun buildFilter(filters: List<BoardFilterItem>): BoardFilterNode {
            // An empty include list still yields an ANY node with no values.
            val includes = filters.filter { it.inclusion == InclusionType.Inclusive }.map { it.value }
            val includeFilters = BoardFilterNode(
                type = FilterOperator.ANY,
                location = FilterLocation.sections,
                values = includes
            )
            // Exclusive items go into a NONE node, so matching sections are left out.
            val excludes = filters.filter { it.inclusion == InclusionType.Exclusive }.map { it.value }
            val excludeFilters = BoardFilterNode(
                type = FilterOperator.NONE,
                location = FilterLocation.sections,
                values = excludes
            )
            // The include node always comes before the exclude node, and both are always present.
            val topFilter = BoardFilterNode(type = FilterOperator.AND, and = listOf(includeFilters, excludeFilters))
            return topFilter
        }
    }
}
