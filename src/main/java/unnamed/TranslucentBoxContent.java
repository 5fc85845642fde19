/*
 * Composable content that fills all available space with a surface in the translucent black color
 * resource, using a fixed enter transition spec. The change flags are never consulted, so it runs
 * in full on every call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TranslucentBoxContent implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ContainerScope $this$CompositionLocalProvider = (ContainerScope) p1;
        Composer $this$NavHost = (Composer) p2;
        ((Integer) p3).getClass();
        $this$CompositionLocalProvider.getClass();
        long color = MeasureUtils.colorResource($this$NavHost, flipboard.core.R.color.translucent_black_30);
        Modifier $this$DrawSurface = SizeKt.fullSize;
        SurfaceKt.DrawSurface($this$DrawSurface, null, color, 0L, null, 0.0f, TransitionSpecs.ENTER_SPEC, $this$NavHost, 1572870, 58);
        return Unit.INSTANCE;
    }
}
