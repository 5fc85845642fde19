package unnamed

/**
 * Fetches boards for the topic and maps the response through BoardInfoMapper into a result.
 */
suspend fun getExistingBoard(
    repository: BoardRepository,
    boardTopic: String
) = repository.api.getBoards(boardTopic).mapToResult(BoardInfoMapper())
