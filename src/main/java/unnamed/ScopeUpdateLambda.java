/*
 * Re-runs the magazine composable with the captured content and flags when Compose invokes it with
 * a Composer.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ScopeUpdateLambda implements Function2 {
    public final Function0 content;
    public final int changedFlags;

    public ScopeUpdateLambda(int i, Function0 function0) {
        this.content = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // ORs the low bit into the stored flags and passes them through updateChangedFlags; the
        // second invoke argument is not used.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MagazineComposablesKt.addToMagazineItem(this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
