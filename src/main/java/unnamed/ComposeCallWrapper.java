/*
 * Function2 that calls owner.render again with the stored argument and flags whenever Compose
 * invokes it. The changed-flags integer passed to invoke is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper implements Function2 {
    public final int flags;
    public final ComposableRenderer owner;
    public final Object arg;

    public ComposeCallWrapper(ComposableRenderer owner, Object obj, int i) {
        this.owner = owner;
        this.arg = obj;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the stored flags is set before updateChangedFlags adjusts them for the render
        // call.
        this.owner.render(this.arg, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
