/*
 * Function2 that calls PopupContent.show with the captured state, arguments and flags, plus the
 * Composer it is given. The second parameter is only cast to Integer and checked for null.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ComposeBridge implements Function2 {
    public final MutableStateHolder state;
    public final int flags;
    public final Object arg1;
    public final Object arg2;

    public ComposeBridge(MutableStateHolder state, Object arg1, int flags, Object arg2, int defaultsMask) {
        this.state = state;
        this.arg1 = arg1;
        this.flags = flags;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        // The changed-flags argument comes from updateChangedFlags applied to the constant 1, not
        // from the Integer received.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        PopupContent.show(this.state, this.arg1, this.flags, this.arg2, composer, changed);
        return Unit.INSTANCE;
    }
}
