/*
 * All other sync states are ignored. The event carries the user given at construction, not the
 * callback's user argument.
 */
package unnamed

import flipboard.service.AppUser

/** Announces [user]'s profile as changed once a sync after login has succeeded. */
class AccountListener(private val user: AppUser) : StatusObserver {
    override fun onSyncStatus(user: Any?, state: Any?, detail: Any?) {
        if (state == AppUser.SyncState.SYNC_SUCCEEDED) AppUser.eventBus.subject.onNext(ProfileChangedEvent(this.user))
    }
}
