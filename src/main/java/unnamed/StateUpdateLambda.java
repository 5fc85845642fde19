package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Recomposition entry that re-renders the presenter with the captured arguments.
 */
public final class StateUpdateLambda implements Lambda2 {
    public final CustomFeedPresenter owner;
    public final boolean val$preserve;
    public final Lambda0 val$onSettingsSaved;
    public final Lambda0 val$onBack;

    public StateUpdateLambda(CustomFeedPresenter customFeedPresenter, boolean preserve, Lambda0 onSettingsSaved, Lambda0 onBack, int n) {
        this.owner = customFeedPresenter;
        this.val$preserve = preserve;
        this.val$onSettingsSaved = onSettingsSaved;
        this.val$onBack = onBack;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UiComposer composer = (UiComposer) object;
        ((Integer) object2).getClass();
        // The incoming changed-flags argument is ignored; fixed flags are passed instead.
        int n = RecomposeScopeImplKt.updateChangedFlags(49);
        this.owner.render(this.val$preserve, this.val$onSettingsSaved, this.val$onBack, composer, n);
        return UnitValue.INSTANCE;
    }
}
