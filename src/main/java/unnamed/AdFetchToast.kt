/*
 * The toast shows adPrep and remainingPages as they were at construction, and pagesSinceLastAd as
 * read when run. Toast needs a thread with a Looper.
 */
package unnamed

import android.widget.Toast
import flipboard.activities.FlipboardActivity
import flipboard.service.PaginatorAdManager

/** Debug toast, shown when pref_key_enable_ad_fetch_toast is on, each time a section fetches an ad. */
class AdFetchToast(
    private val adManager: PaginatorAdManager,
    private val activity: FlipboardActivity,
    private val adPrep: Int,
    private val remainingPages: Int
) : Runnable {
    override fun run() {
        Toast.makeText(activity, "Ad fetch: adPrep=$adPrep, pacing=$remainingPages, pages since last ad=${adManager.pagesSinceLastAd}", Toast.LENGTH_SHORT).show()
    }
}
