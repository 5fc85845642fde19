/*
 * Two-argument function called with a Composer that renders ActionButtonContainer with the stored
 * modifier. The second argument is ignored, and the changed flags passed on are computed by
 * updateChangedFlags from 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TargetActionInvoker implements Function2 {
    public final Modifier target;

    public TargetActionInvoker(Modifier modifier, int i) {
        this.target = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ActionButtonContainerKt.ActionButtonContainer(this.target, composer, changed);
        return Unit.INSTANCE;
    }
}
