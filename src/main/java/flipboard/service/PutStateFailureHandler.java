package flipboard.service;

import unnamed.Consumer2;

public final class PutStateFailureHandler implements Consumer2<Throwable> {

    public final Account2 owner;

    public PutStateFailureHandler(Account2 owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Throwable throwable) {
        Account2.LOG.debug("PutState failure: %s", new Object[]{throwable});
        owner.setSyncState(Account2.SyncState.SYNC_FAILED);
    }
}
