/*
 * Two-argument function called with a Composer that renders ModeButton for the stored mode. The
 * second argument is ignored, and the changed flags passed on are computed by updateChangedFlags
 * from 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ModeActionInvoker implements Function2 {
    public final int mode;

    public ModeActionInvoker(int mode, int i) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ModeButtonKt.ModeButton(this.mode, composer, changed);
        return Unit.INSTANCE;
    }
}
