/*
 * Builds a suspend block that sends only the changed board fields to the updateBoard API. A title,
 * description or option equal to the current value becomes null. Filters are split into added and
 * removed id lists, each null when empty. The filter items are turned into a response and encoded
 * as JSON with the default codec, and the API result is mapped through BoardUpdateMapper.
 */
package unnamed

import com.flipboard.networking.flap.response.BoardFilterResponse
import kotlinx.serialization.json.JsonElement

internal fun BoardRepository.updateExistingBoardBlock(
    current: BoardTriple,
    title: String?,
    description: String?,
    option: BoardOption?,
    filters: List<BoardFilter>,
    items: List<FilterItem>
): suspend TaskScope.() -> Any? = {
    val existingFilters = current.third as ArrayList<BoardFilter>
    val board = current.first as BoardInfo
    val api = this@updateExistingBoardBlock.api
    val remoteId = board.remoteId
    val version = board.version
    var titleChange = if (title != null) ValueUtils.cleaned(title) else null
    if (titleChange == board.metadata.title) {
        // Values are compared after cleaning, so an input that cleans to the stored title sends no
        // title change.
        titleChange = null
    }
    var descriptionChange = if (description != null) ValueUtils.cleaned(description) else null
    if (descriptionChange == board.metadata.description) {
        descriptionChange = null
    }
    val optionName = if (option != null && option != board.option) option.name else null
    val addedFilterIds = ValueUtils.nullIfEmpty(
        filters.filter { !existingFilters.contains(it) }
    )?.map { it.id }
    val removedFilterIds = ValueUtils.nullIfEmpty(
        existingFilters.filter { !filters.contains(it) }
    )?.map { it.id }
    val request = BoardRepository.buildFilterRequest(items)
    val response = request.toResponse()
    val element: JsonElement = JsonTrees.encode(JsonCodec.Default, response, BoardFilterResponse.serializer())
    val result = api.updateBoard(
        remoteId,
        version,
        titleChange,
        descriptionChange,
        optionName,
        addedFilterIds,
        removedFilterIds,
        element
    )
    ResultTransforms.mapResult(result, BoardUpdateMapper())
}
