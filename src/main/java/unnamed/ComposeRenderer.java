/*
 * Recomposition lambda that calls FollowButton again with the stored state and content.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ComposeRenderer implements Function2 {
    public final MagazineInfoState.FollowState state;
    public final Function0 content;
    public final int flags;

    public ComposeRenderer(MagazineInfoState.FollowState state, Function0 content, int flags) {
        this.state = state;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only null-checked. The saved flags are or-ed with 1 and
        // passed through updateChangedFlags; for example, stored flags 6 become 7 before
        // adjustment, and flags 7 stay 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MagazineInfoComposablesKt.FollowButton(this.state, this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
