/*
 * Deferred composable call that re-invokes PlaceholderUi.Placeholder with the captured modifier,
 * content lambda and enabled flag. It uses the Composer given as the first argument and ignores
 * the second.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class PlaceholderInvoker implements Function2 {
    public final Modifier state;
    public final Function0 content;
    public final boolean enabled;
    public final int flags;

    public PlaceholderInvoker(Modifier modifier, Function0 function0, boolean z, int i) {
        this.state = modifier;
        this.content = function0;
        this.enabled = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Bit 0 of the stored mask is set before updateChangedFlags runs; for example, 2 becomes 3
        // and 3 stays 3.
        int f = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PlaceholderUi.Placeholder(this.state, this.content, this.enabled, composer, f);
        return Unit.INSTANCE;
    }
}
