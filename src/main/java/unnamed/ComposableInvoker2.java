/*
 * Holds the arguments of one ActionButton.render call so Compose can call it again when that scope
 * recomposes. invoke takes the Composer as its first argument, ignores the second, and passes
 * every stored value through unchanged except the changed flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposableInvoker2 implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Insets2 insets;
    public final CoroutineScopeHolder scopeHolder;
    /**
     * Changed bits from the original call; they are ORed with 1 before updateChangedFlags when the
     * call is repeated.
     */
    public final int changed;
    /**
     * Default-argument mask, passed to render as is.
     */
    public final int defaults;

    public ComposableInvoker2(Function0 onClick, Modifier modifier, boolean enabled, Insets2 insets, CoroutineScopeHolder scopeHolder, int changed, int defaults) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.insets = insets;
        this.scopeHolder = scopeHolder;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override  // Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ActionButton.render(this.onClick, this.modifier, this.enabled, this.insets, this.scopeHolder, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
