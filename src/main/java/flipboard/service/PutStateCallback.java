package flipboard.service;

public final class PutStateCallback implements FlapClient.ResponseCallback {

    public final PutStateHandler parent;

    public PutStateCallback(PutStateHandler putStateHandler) {
        this.parent = putStateHandler;
    }

    @Override
    public void onError(String error) {
        parent.service.setSyncState(AppUser.SyncState.SYNC_FAILED);
    }

    @Override
    public void onSuccess(Object response) {
        parent.service.setSyncState(AppUser.SyncState.SYNC_SUCCEEDED);
    }
}
