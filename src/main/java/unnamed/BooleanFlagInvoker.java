/*
 * Kotlin two-argument function that re-renders ToggleContent with a stored toggle state and
 * enabled flag, using the composer passed as its first argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BooleanFlagInvoker implements Function2 {

    public final ToggleState target;

    public final boolean enabled;

    public BooleanFlagInvoker(ToggleState target, boolean enabled, int i) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        ComposerScope composer = (ComposerScope) arg0;
        int i = ((Integer) arg1).intValue();
        // Flags come from the constant 1, not from the second argument.
        ToggleContent.render(target, enabled, composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }

}
