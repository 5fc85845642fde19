package unnamed

import flipboard.activities.DetailActivity
import flipboard.model.FeedItem
import flipboard.service.Section
import kotlinx.coroutines.delay

object QueryAndPlaceAdCoroutine {

    /**
     * Waits delayMs before querying and placing the ad; cancelling the calling scope during the
     * delay skips the placement entirely.
     */
    @JvmStatic
    suspend fun queryAndPlaceAd(
        delayMs: Long,
        activity: DetailActivity,
        adPlacement: AdPlacement,
        section: Section?,
        feedItem: FeedItem?,
        index: Int,
    ) {

        val log = DetailActivity.LOG
        if (log.isEnabled) {
            // The main log gets the bare prefix, other logs append their name after a colon.
            val flogTag = if (log == Flog.main) Flog.tagPrefix else (Flog.tagPrefix + ": " + log.name)
            DebugLog.d(delayMs, "[queryAndPlaceAd] scheduling refresh after ", "ms", flogTag)
        }

        delay(delayMs)

        DetailActivity.queryAndPlaceAd(activity, adPlacement, section, feedItem, index)
    }
}
