package unnamed

/**
 * Equality and hashing cover source, mimeType and dataSource.
 */
data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult {
}
