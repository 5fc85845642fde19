/*
 * Two-argument function that forwards a mediator and an enabled flag to the stored three-argument
 * handler, together with the screen state's view model.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
public final class ToggleSyncAction implements Function2 {
    public final Function3 syncHandler;
    public final SyncScreenState syncState;

    public ToggleSyncAction(Function3 syncHandler, SyncScreenState syncState) {
        this.syncHandler = syncHandler;
        this.syncState = syncState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoMediator coMediator = (CoMediator) obj;
        Boolean isEnabled = (Boolean) obj2;
        // The view model is read on each call rather than at construction, so it reflects the
        // state's current value.
        SyncViewModel viewModel = this.syncState.viewModel;

        this.syncHandler.invoke(viewModel, coMediator, isEnabled);
        return Unit.INSTANCE;
    }
}
