/*
 * Sync-status observer that completes a login action once an account sync finishes.
 */
package unnamed;

import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;

public final class SyncResultListener implements StatusObserver {
    public final LoginCompleteAction context;
    public final FlipboardManager syncFeedback;

    public SyncResultListener(LoginCompleteAction context, FlipboardManager syncFeedback) {
        this.context = context;
        this.syncFeedback = syncFeedback;
    }

    @Override
    public final void onSyncStatus(Object obj, Object obj2, Object obj3) {
        AppUser account = (AppUser) obj;
        AppUser.SyncState state = (AppUser.SyncState) obj2;
        // Intermediate sync states are ignored. Only the failed and succeeded states call the
        // login callback, which is passed the manager, a SUCCEEDED result and null.
        if (state == AppUser.SyncState.SYNC_FAILED || state == AppUser.SyncState.SYNC_SUCCEEDED) {
            FlipboardManager.LoginResult status = FlipboardManager.LoginResult.SUCCEEDED;
            this.context.accept(this.syncFeedback, status, null);
        }
    }
}
