/*
 * Re-runs a ComposeScreen's renderContent with the arguments captured at construction, acting as a
 * Compose restart lambda that receives a Composer and a boxed int. The int argument is unboxed but
 * not used, and the flags forwarded to renderContent come only from the stored field.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
public final class ArgumentForwarder implements Function2 {
    public final ComposeScreen delegate;
    public final boolean useCache;
    public final boolean allowRetry;
    public final boolean strict;
    public final Function0 fallback;
    public final int flags;

    public ArgumentForwarder(ComposeScreen state, boolean useCache, boolean allowRetry, boolean strict, Function0 fallback, int flags) {
        this.delegate = state;
        this.useCache = useCache;
        this.allowRetry = allowRetry;
        this.strict = strict;
        this.fallback = fallback;
        this.flags = flags;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        int flags;
        Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        // The | 1 sets bit 0 of the stored flags before updateChangedFlags adjusts them, e.g.
        // stored flags 6 become 7 first.
        flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        this.delegate.renderContent(this.useCache, this.allowRetry, this.strict, this.fallback, composer, flags);
        return Unit.INSTANCE;
    }
}
