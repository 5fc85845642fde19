/*
 * Carries a linear media entry: duration text, media files, tracking and click data.
 */
package flipboard.model

import unnamed.BaseModel

class Linear(
        val Duration: String?,
        val MediaFiles: List<MediaFile>?,
        val TrackingEvents: TrackingEvents?,
        val VideoClicks: VideoClicks?) : BaseModel()
