package flipboard.service;

import flipboard.model.UserState;

import unnamed.Consumer2;

public final class PutStateHandler implements Consumer2<UserState> {

    public final Account2 service;
    public final UserState newState;

    public PutStateHandler(Account2 service, UserState newState) {
        this.service = service;
        this.newState = newState;
    }

    @Override
    public void accept(UserState response) {
        UserState userState = response;
        long userid = userState.userid;
        Account2 account = this.service;
        if (userid > 0 && !account.isLoggedIn()) {
            account.uid = String.valueOf(userState.userid);
        }
        if (userState.success) {
            account.userState = newState;

            Account2.LOG.debug("put state succeeded: revision %s => %s", new Object[]{newState.state.revision, userState.revision});

            account.userState.state.revision = userState.revision;

            account.saveState();
            account.setSyncState(Account2.SyncState.SYNC_SUCCEEDED);
            for (int i = account.sections.size() - 1; i >= 0; i--) {
                Section section = (Section) account.sections.get(i);
                if (section.position != i) {
                    section.position = i;
                }
            }
            return;
        }
        Account2.LOG.debug("put state failed: %s", new Object[]{userState});
        account.retryPutState(new PutStateCallback(this));
    }
}
