package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RefreshMagazineAction implements BinaryFunction {
    public final CustomFeedTuningContent content;

    /**
     * The int parameter is ignored.
     */
    public RefreshMagazineAction(CustomFeedTuningContent customFeedTuningContent, int i) {
        this.content = customFeedTuningContent;
    }

    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        // Always passes 1 to changedFlags.
        int f = RecomposeScopeImplKt.updateChangedFlags(1);
        this.content.compose(composer, f);
        return UnitValue.INSTANCE;
    }
}
