/*
 * Compose callback that re-runs the tuning content's Content with changed flags computed from 1;
 * the passed integer is only checked for null.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class RefreshMagazineAction implements Function2 {
    public final CustomFeedTuningContent content;

    /**
     * The int argument is not stored.
     */
    public RefreshMagazineAction(CustomFeedTuningContent customFeedTuningContent, int i) {
        this.content = customFeedTuningContent;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int f = RecomposeScopeImplKt.updateChangedFlags(1);
        this.content.Content(composer, f);
        return Unit.INSTANCE;
    }
}
