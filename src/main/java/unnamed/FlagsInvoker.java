/*
 * Deferred composable call that re-runs ToxicWarningViewModel.renderContent with the Composer
 * passed in. It forwards the captured flags with bit 0 set and ignores the second argument.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
public final class FlagsInvoker implements Function2 {
    public final ToxicWarningViewModel owner;
    /**
     * This is the changed-flags mask from the original call; for example, 4 becomes 5 after the OR
     * in invoke.
     */
    public final int flags;

    public FlagsInvoker(ToxicWarningViewModel owner, int flags) {
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int f = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        owner.renderContent(composer, f);
        return Unit.INSTANCE;
    }
}
