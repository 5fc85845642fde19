/*
 * When the composer lets this group run, renders a full-width, wrap-height card with 12.0f rounded
 * corners and the surface_tertiary color. Its body is a remembered SurfaceCardContent built from
 * the captured callbacks, items and enabled flag; otherwise the group is skipped.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Modifier;

public final class SurfaceContentLambda2 implements Function3 {
    public final boolean isEnabled;
    public final Function0 onAction;
    public final List items;
    public final Function1 onItemAction;


    /**
     * Argument order differs from field order: the two callbacks come first, then items, then
     * isEnabled.
     */
    public SurfaceContentLambda2(Function0 onAction, Function1 onItemAction, List items, boolean isEnabled) {
        this.isEnabled = isEnabled;
        this.onAction = onAction;
        this.items = items;
        this.onItemAction = onItemAction;
    }


    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeContext composer2 = (ComposeContext) obj2;
        int intValue = (Integer) obj3;
        // Example: a flags value of 16 gives (16 & 17) == 16, so false is passed as the second
        // argument; 17 or 0 gives true.
        if (composer2.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            CardSurface.render(
                    PaddingModifiers.paddingSymmetric(
                            SizeModifiers.wrapHeight(SizeModifiers.fillWidth(Modifier.Companion, 1.0f)),
                            12.0f, 0.0f, 2),
                    CornerShapes.rounded(12.0f),
                    MeasureUtils.colorResource(composer2, com.flipboard.ui.core.R.color.surface_tertiary),
                    null, 0.0f,
                    ComposableLambdaFactory.remember(-1643891221, new SurfaceCardContent(this.onAction,
                            this.onItemAction, this.items, this.isEnabled), composer2),
                    composer2, 1769478, 24);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
