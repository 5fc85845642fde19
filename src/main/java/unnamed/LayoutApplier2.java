/*
 * Placement step for a box-style layout. Given the placement scope, it places one measured child
 * within the captured width and height, using the box policy's alignment and the layout direction
 * of the measure scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

public final class LayoutApplier2 implements Function1 {
    public final Placeable layout;
    public final LayoutChild style;
    public final MeasureScope density;
    public final int width;
    public final int height;
    public final BoxMeasurePolicy params;

    public LayoutApplier2(Placeable layout, LayoutChild style, MeasureScope density, int width, int height, BoxMeasurePolicy params) {
        this.layout = layout;
        this.style = style;
        this.density = density;
        this.width = width;
        this.height = height;
        this.params = params;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.DrawScopeBuilder layoutMeasureResult = (Placeable.DrawScopeBuilder) obj;
        Unit unit = Unit.INSTANCE;
        // Direction is passed along so a direction-aware alignment can flip in right-to-left
        // layouts.
        LayoutDirection layoutDirection = this.density.getLayoutDirection();
        Alignment alignment = this.params.alignment;
        Placeable placeable = this.layout;
        LayoutChild child = this.style;
        // The result is always Unit; the child is placed only as a side effect on the placement
        // scope.
        LayoutPolicies.placeChildren(layoutMeasureResult, placeable, child, layoutDirection, this.width, this.height, alignment);
        return unit;
    }
}
