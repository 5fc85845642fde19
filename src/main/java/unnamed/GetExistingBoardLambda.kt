/*
 * Fetches boards for a topic and maps the response with BoardInfoMapper.
 */
package unnamed

suspend fun getExistingBoard(
    repository: BoardFilterRemote,
    boardTopic: String
) = mapToResult(repository.api.getBoards(boardTopic), BoardInfoMapper()::invoke)
