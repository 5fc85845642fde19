/*
 * Compose lambda that, when invoked with a Composer, forwards its stored enabled flag, callback
 * and mode to ParamSetter.bind; the second argument is not read.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ParamBinder implements Function2 {
    public final boolean enabled;
    public final Function0 callback;
    public final int mode;

    public ParamBinder(boolean enabled, Function0 callback, int index, int mode) {
        this.enabled = enabled;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The changed flags come from the constant 1, so every invocation passes the same value to
        // bind.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ParamSetter.bind(this.enabled, this.callback, composer, changed, this.mode);
        return Unit.INSTANCE;
    }
}
