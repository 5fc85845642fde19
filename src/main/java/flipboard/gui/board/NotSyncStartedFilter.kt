/*
 * Lets every sync state through except SYNC_STARTED, which it filters out.
 */
package flipboard.gui.board

import flipboard.service.AppUser
import unnamed.ItemFilter

object NotSyncStartedFilter : ItemFilter<AppUser.SyncState> {
    override fun test(syncState: AppUser.SyncState): Boolean {
        return syncState != AppUser.SyncState.SYNC_STARTED
    }
}
