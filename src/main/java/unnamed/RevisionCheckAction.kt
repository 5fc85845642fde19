/*
 * Rx Action that, when run, asks FeedUpdater to check the user-state revision for the given
 * request id and account.
 */
package unnamed

import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import io.reactivex.rxjava3.functions.Action

class RevisionCheckAction(private val requestId: Long, private val account: AppUser, private val userState: UserStateUpdate) : Action {
    override fun run() = FeedUpdater.checkUserStateRevision(requestId, account, userState)
}
