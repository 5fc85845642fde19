/*
 * Describes one media file by type and URI; width and height default to 0.
 */
package flipboard.model

import unnamed.BaseModel

class MediaFile(
        val type: String?,
        val uri: String?,
        val width: Int = 0,
        val height: Int = 0) : BaseModel()
