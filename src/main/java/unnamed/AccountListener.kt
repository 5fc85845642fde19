package unnamed

import flipboard.service.Account2

/** Announces [user]'s profile as changed once a sync after login has succeeded. */
class AccountListener(private val user: Account2) : StatusObserver {
    override fun onSyncStatus(user: Any?, state: Any?, detail: Any?) {
        if (state == Account2.SyncState.SYNC_SUCCEEDED) Account2.eventBus.subject.onNext(ProfileChangedEvent(this.user))
    }
}
