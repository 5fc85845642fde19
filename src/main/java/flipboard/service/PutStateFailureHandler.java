package flipboard.service;

import unnamed.CheckedConsumer;

public final class PutStateFailureHandler implements CheckedConsumer<Throwable> {

    public final AppUser owner;

    public PutStateFailureHandler(AppUser owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Throwable throwable) {
        AppUser.LOG.debug("PutState failure: %s", new Object[]{throwable});
        owner.setSyncState(AppUser.SyncState.SYNC_FAILED);
    }
}
