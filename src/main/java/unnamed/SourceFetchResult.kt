/*
 * Holds a fetched image source with its optional MIME type and the DataSource it came from.
 */
package unnamed

import coil3.decode.DataSource
import coil3.decode.ImageSource

data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) {
}
