/*
 * Returns the owner's current stateFlow value on each call, so a caller always gets the latest
 * state instead of a captured one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    public final ViewStateOwner owner;

    public StateSupplier(ViewStateOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return this.owner.stateFlow.getValue();
    }
}
