/*
 * Ignores its argument, runs switchFn, disables the switcher and then sets the state to
 * SourceTab.Default through updateState, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ModeSwitchAction implements Function1 {
    public final Function0 switchFn;
    public final Function1 updateState;
    public final ItemStateListener switcher;

    public ModeSwitchAction(Function0 switchFn, ItemStateListener switcher, Function1 updateState) {
        this.switchFn = switchFn;
        this.switcher = switcher;
        this.updateState = updateState;
    }

    @Override
    public final Object invoke(Object obj) {
        // switchFn runs first, so its effects happen before the switcher is disabled and the state
        // resets.
        this.switchFn.invoke();
        this.switcher.setEnabled(false);
        SourceTab nextState = SourceTab.Default;
        this.updateState.invoke(nextState);
        return Unit.INSTANCE;
    }
}
