package unnamed;

import java.util.List;

/**
 * Compose content lambda drawing a rounded card around SurfaceCardContent built from the captured
 * callbacks, items and enabled flag.
 */
public final class SurfaceContentLambda2 implements ThreeArgFunction {
    public final boolean isEnabled;
    public final NoArgFunction onAction;
    public final List items;
    public final OneArgFunction onItemAction;


    public SurfaceContentLambda2(NoArgFunction onAction, OneArgFunction onItemAction, List items, boolean isEnabled) {
        this.isEnabled = isEnabled;
        this.onAction = onAction;
        this.items = items;
        this.onItemAction = onItemAction;
    }


    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeContext composer2 = (ComposeContext) obj2;
        int intValue = (Integer) obj3;
        // Skips only when bit 0x10 is set and bit 0x1 is clear; any other flag combination emits
        // the card.
        if (composer2.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            CardSurface.render(
                    PaddingModifiers.paddingSymmetric(
                            SizeModifiers.wrapHeight(SizeModifiers.fillWidth(UiModifier.Companion.INSTANCE, 1.0f)),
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
        return UnitValue.INSTANCE;
    }
}
