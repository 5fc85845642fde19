/*
 * Fetched coil image with its sampling flag and the data source it came from.
 */
package unnamed

import coil3.Image
import coil3.decode.DataSource

internal data class ImageFetchResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource
)
