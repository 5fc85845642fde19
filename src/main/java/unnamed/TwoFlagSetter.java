/*
 * Two-argument callback that writes its first Boolean into the show-only-warning state and its
 * second into the toxic-warning state, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TwoFlagSetter implements Function2 {
    public final ToxicWarningState mutableShowOnlyWarningState;
    public final ToxicWarningState toxicWarningState;

    public TwoFlagSetter(ToxicWarningState mutableState, ToxicWarningState state) {
        this.mutableShowOnlyWarningState = mutableState;
        this.toxicWarningState = state;
    }

    @Override
    public final Object invoke(Object currentHiddenState, Object currentBlurState) {
        // Both arguments must be non-null Booleans, because unboxing null throws
        // NullPointerException.
        boolean hiddenVal = (Boolean) currentHiddenState;
        boolean blurVal = (Boolean) currentBlurState;
        this.mutableShowOnlyWarningState.value = hiddenVal;
        this.toxicWarningState.value = blurVal;
        return Unit.INSTANCE;
    }
}
