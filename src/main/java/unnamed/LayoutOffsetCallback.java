/*
 * Placement lambda that positions one placeable horizontally according to a shared Measurer. When
 * invoked with a placement scope it computes the item's rectangle from the holder's slot,
 * alignment, latest measure result and layout direction. It then feeds that rectangle, the item
 * index and the width into the measurer's horizontal state, and places the placeable shifted by
 * the measurer's current offset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.geometry.Rect;

public final class LayoutOffsetCallback implements Function1 {
    public final LayoutHolder binding;
    public final MeasureScope density;
    public final int index;
    public final Placeable state;

    public LayoutOffsetCallback(LayoutHolder binding, MeasureScope density, Placeable state, int index) {
        this.binding = binding;
        this.density = density;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        LayoutHolder layoutHolder = this.binding;
        int slot = layoutHolder.slot;
        Measurer measurer = layoutHolder.layoutState;
        LayoutTransform alignment = layoutHolder.alignment;
        MeasureOutput output = layoutHolder.measureResult.invoke();
        // A missing measure result is passed on to computeRect as a null slot.
        ResultSlot resultSlot = output != null ? output.result : null;
        Placeable placeable = this.state;
        Rect computeRect = Layouts.computeRect(placementScope, slot, alignment, resultSlot, this.density.getLayoutDirection() == LayoutDirection.Rtl, placeable.width);
        Orientation orientation = Orientation.Horizontal;
        int width = placeable.width;
        measurer.update(orientation, computeRect, this.index, width);
        // The offset is negated and rounded to whole pixels, e.g. an offset of 12.6 places the
        // item at x = -13, with y kept at 0.
        Placeable.PlacementScope.placeRelative(placementScope, placeable, Math.round(-measurer.offsetState.getOffset()), 0);
        return Unit.INSTANCE;
    }
}
