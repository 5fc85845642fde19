package flipboard.gui.board

import flipboard.service.Account2
import unnamed.ItemFilter

/**
 * Passes every state except SYNC_STARTED, and a null state also passes.
 */
object NotSyncStartedFilter : ItemFilter<Account2.SyncState> {
    override fun test(syncState: Account2.SyncState): Boolean {
        return syncState != Account2.SyncState.SYNC_STARTED
    }
}
