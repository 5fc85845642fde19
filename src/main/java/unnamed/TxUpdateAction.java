/*
 * Restart lambda that re-invokes the view model's render with the given Composer. It passes
 * rawFlags with its lowest bit set, adjusted by RecomposeScopeImplKt.updateChangedFlags. The
 * incoming int is only cast and null-checked.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
public final class TxUpdateAction implements Function2 {
    public final ToxicWarningViewModel host;
    public final int rawFlags;

    public TxUpdateAction(ToxicWarningViewModel toxicWarningViewModel, int i) {
        this.host = toxicWarningViewModel;
        this.rawFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        this.host.render(composer, RecomposeScopeImplKt.updateChangedFlags(this.rawFlags | 1));
        return Unit.INSTANCE;
    }
}
