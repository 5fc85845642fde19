package unnamed

class SuspendLoader(
    val dataSource: DataSource
) {
    suspend fun load(key: String): Any? {
        val networkResult = dataSource.fetch(key)
        // The fetched value is passed through mapToResult with a ResultTransform built from 2.
        return mapToResult(networkResult, ResultTransform(2))
    }
}
