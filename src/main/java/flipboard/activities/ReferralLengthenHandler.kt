/*
 * Handles the lengthened referral URL for the first-launch cover. Responses that arrive more than
 * 2000 ms after startTime are logged and dropped. Example: start 1000 and arrival 3500 differ by
 * 2500, so the response is ignored. Otherwise the URL is opened and the cover finishes.
 */
package flipboard.activities

import io.reactivex.rxjava3.functions.Consumer
import android.os.SystemClock
import android.util.Log
import flipboard.model.LengthenURLResponse
import unnamed.Logger
import unnamed.ShareIntents

class ReferralLengthenHandler(val startTime: Long, val activity: FirstLaunchCoverActivity) : Consumer<Any> {
    override fun accept(response: Any) {
        response as LengthenURLResponse
        val timeMillis = SystemClock.elapsedRealtime()
        if (timeMillis - startTime > 2000L) {
            if (Logger.main.enabled) {
                Log.i(Logger.TAG, "FirstLaunchCoverActivity handle timeout")
            }
            return
        }
        val url = response.result
        ShareIntents.openLengthenedUrl(activity, url, "firstlaunch", null)
        activity.finish()
    }
}
