/*
 * Runs when the refresh stream terminates, recording the current wall-clock time on the user as
 * the last refresh and logging the end when logging is on.
 */
package unnamed

import android.util.Log
import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import io.reactivex.rxjava3.functions.Action

/** Ends the shared response stream of a refresh: the user's refresh time is stamped. */
class RefreshFinallyAction(private val account: AppUser, private val requestId: Long) : Action {
    override fun run() {
        account.lastRefreshTime = System.currentTimeMillis()
        if (FeedUpdater.log.isEnabled) Log.d(FeedUpdater.log.tag, "[$requestId] << REFRESH END")
    }
}
