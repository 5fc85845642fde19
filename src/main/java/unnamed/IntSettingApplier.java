/*
 * Recomposition callback that re-runs Content on the stored AuthorCaptionView with the given
 * Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntSettingApplier implements Function2 {
    public final AuthorCaptionView target;

    public IntSettingApplier(AuthorCaptionView authorCaptionView, int i) {
        this.target = authorCaptionView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Passes 1 through updateChangedFlags, instead of the incoming Integer, which is only
        // null-checked.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        this.target.Content(composer, i);
        return Unit.INSTANCE;
    }
}
