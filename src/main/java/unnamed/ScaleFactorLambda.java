/*
 * A Compose content lambda that renders ShimmerButton with the captured scale factor.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScaleFactorLambda implements Function2 {
    public final float val$scaleFactor;

    public ScaleFactorLambda(float f, int n) {
        this.val$scaleFactor = f;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        // The changed flags passed on are always updateChangedFlags(1), whatever the incoming int
        // holds; the constructor's int argument is not stored.
        int n = RecomposeScopeImplKt.updateChangedFlags(1);
        float f = this.val$scaleFactor;
        ComposeSectionsKt.ShimmerButton(f, composer, n);
        return Unit.INSTANCE;
    }
}
