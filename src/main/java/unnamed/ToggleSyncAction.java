package unnamed;

/**
 * Reads viewModel from syncState on every call, so a replaced view model is used.
 */
public final class ToggleSyncAction implements eg5 {
    public final gg5 syncHandler;
    public final SyncScreenState syncState;

    public ToggleSyncAction(gg5 syncHandler, SyncScreenState syncState) {
        this.syncHandler = syncHandler;
        this.syncState = syncState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoMediator coMediator = (CoMediator) obj;
        Boolean isEnabled = (Boolean) obj2;
        SyncViewModel viewModel = this.syncState.viewModel;

        this.syncHandler.invoke(viewModel, coMediator, isEnabled);
        return bzc.a;
    }
}
