/*
 * Each URL helper walks Ad and Creatives to the first creative with a Linear, then down from it;
 * any missing level yields null.
 */
package unnamed

import flipboard.model.MediaFile
import flipboard.model.Tracking
import flipboard.model.Vast
import flipboard.model.VideoClicks

/** Reads what the players need from a VAST ad: its first linear creative's media and URLs. */
object VastUtils {
    private fun linear(vast: Vast?) = vast?.Ad?.Creatives?.firstOrNull { it.Linear != null }?.Linear

    /** The MP4 file when there is one, else the first file with a URI. */
    fun pickMediaFile(mediaFiles: List<MediaFile>?): MediaFile? {
        // Files without a uri are dropped first; a null list gives null.
        val playable = mediaFiles?.filter { it.uri != null } ?: return null
        // The type match is exact and case-sensitive: [webm, mp4] gives the mp4, [webm, ogg] the
        // webm.
        return playable.firstOrNull { it.type == "video/mp4" } ?: playable.firstOrNull()
    }

    fun trackingEvents(vast: Vast?): List<Tracking>? = linear(vast)?.TrackingEvents?.Tracking

    private fun videoClicks(vast: Vast?): VideoClicks? = linear(vast)?.VideoClicks

    fun clickTrackingUrls(vast: Vast?): List<String>? = videoClicks(vast)?.ClickTracking

    fun clickThroughUrl(vast: Vast?): String? = videoClicks(vast)?.ClickThrough
}
