/*
 * Waits delayMs in a coroutine, then asks DetailActivity to query and place an ad at index for the
 * given section and item. The wait is logged first when the detail logger is enabled. If the
 * coroutine is cancelled during delay, no ad call happens.
 */
package unnamed

import android.util.Log
import flipboard.activities.DetailActivity
import flipboard.model.FeedItem
import flipboard.service.Section
import kotlinx.coroutines.delay

object QueryAndPlaceAdCoroutine {

    @JvmStatic
    suspend fun queryAndPlaceAd(
        delayMs: Long,
        activity: DetailActivity,
        adPlacement: AdSection,
        section: Section?,
        feedItem: FeedItem?,
        index: Int,
    ) {

        val log = DetailActivity.LOG
        if (log.isEnabled) {
            val flogTag = if (log == Logger.main) Logger.TAG else (Logger.TAG + ": " + log.name)
            Log.d(flogTag, LogUtils.concatWithLong(delayMs, "[queryAndPlaceAd] scheduling refresh after ", "ms"))
        }

        delay(delayMs)

        DetailActivity.queryAndPlaceAd(activity, adPlacement, section, feedItem, index)
    }
}
