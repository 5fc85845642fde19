/*
 * Provides two actions chosen by actionType. Type 0 replaces a ServiceFragment's view model state
 * with a copy of the current state built from false and StatusType.NONE. Any other type calls the
 * ljc fragment's k0 callback with the opposite of its j0 flag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
public final class ToggleStateSupplier implements Function0 {
    public final int actionType;
    public final Object owner;

    public ToggleStateSupplier(Object owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int actionType = this.actionType;
        Object owner = this.owner;
        switch (actionType) {
            case 0:
                ServiceFragment fragment = (ServiceFragment) owner;
                tnb stateFlow = ((ServiceViewModel) fragment.getViewModel().getValue()).state;
                // The new state is derived from the current value, so it must be read and written
                // back in one step here.
                stateFlow.setValue(ServiceUiState.copy((ServiceUiState) stateFlow.getValue(), false, StatusType.NONE, null, 1));
                return Unit.INSTANCE;
            default:
                ljc subscriptionFragment = (ljc) owner;
                // For example, j0 = true passes false. j0 itself is not changed here, only passed
                // negated to k0.
                subscriptionFragment.k0.invoke(!subscriptionFragment.j0);
                return Unit.INSTANCE;
        }
    }
}
