/*
 * A Compose content lambda that calls the CustomFeedPresenter's render with the captured preserve
 * flag and the settings-saved and back callbacks.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class StateUpdateLambda implements Function2 {
    public final CustomFeedPresenter owner;
    public final boolean val$preserve;
    public final Function0 val$onSettingsSaved;
    public final Function0 val$onBack;

    public StateUpdateLambda(CustomFeedPresenter customFeedPresenter, boolean preserve, Function0 onSettingsSaved, Function0 onBack, int n) {
        this.owner = customFeedPresenter;
        this.val$preserve = preserve;
        this.val$onSettingsSaved = onSettingsSaved;
        this.val$onBack = onBack;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).getClass();
        // updateChangedFlags(49) is passed whatever the incoming int holds, and the constructor's
        // trailing int is not kept. Every recomposition therefore renders with the same changed
        // flags.
        int n = RecomposeScopeImplKt.updateChangedFlags(49);
        this.owner.render(this.val$preserve, this.val$onSettingsSaved, this.val$onBack, composer, n);
        return Unit.INSTANCE;
    }
}
