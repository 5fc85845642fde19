package flipboard.service;

import flipboard.model.UserState;

import unnamed.CheckedConsumer;

public final class PutStateHandler implements CheckedConsumer<UserState> {

    public final AppUser service;
    public final UserState newState;

    public PutStateHandler(AppUser service, UserState newState) {
        this.service = service;
        this.newState = newState;
    }

    @Override
    public void accept(UserState response) {
        UserState userState = response;
        long userid = userState.userid;
        AppUser account = this.service;
        if (userid > 0 && !account.isLoggedIn()) {
            account.uid = String.valueOf(userState.userid);
        }
        if (userState.success) {
            account.userState = newState;

            AppUser.LOG.debug("put state succeeded: revision %s => %s", new Object[]{newState.state.revision, userState.revision});

            account.userState.state.revision = userState.revision;

            account.saveState();
            account.setSyncState(AppUser.SyncState.SYNC_SUCCEEDED);
            for (int i = account.sections.size() - 1; i >= 0; i--) {
                Section section = account.sections.get(i);
                if (section.position != i) {
                    section.position = i;
                }
            }
            return;
        }
        AppUser.LOG.debug("put state failed: %s", new Object[]{userState});
        account.retryPutState(new PutStateCallback(this));
    }
}
