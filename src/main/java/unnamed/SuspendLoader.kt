package unnamed

class SuspendLoader(
    val dataSource: InstanceSource
) {
    suspend fun load(key: String): ApiResult<String> {
        val networkResult = dataSource.fetch(key)
        // The fetched value is passed through mapToResult as it is.
        return mapToResult(networkResult) { it }
    }
}
