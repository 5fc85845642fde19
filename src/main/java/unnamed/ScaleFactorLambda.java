package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Recomposition entry rendering the shimmer button at the captured scale.
 */
public final class ScaleFactorLambda implements Lambda2 {
    public final float val$scaleFactor;

    public ScaleFactorLambda(float f, int n) {
        this.val$scaleFactor = f;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        // The incoming flags argument is ignored in favour of fixed flags.
        int n = RecomposeScopeImplKt.updateChangedFlags(1);
        float f = this.val$scaleFactor;
        ComposeSectionsKt.ShimmerButton(f, composer, n);
        return UnitValue.INSTANCE;
    }
}
