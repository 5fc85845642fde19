/*
 * The placement step for a measured layout. For each PlacedItem, in array order, it calls
 * LayoutPolicies.placeChildren with the matching MeasuredChild from sizes, the layout direction,
 * the current start and end RunState values, and the offsets.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutApplier implements Function1 {
    public final List sizes;
    public final PlacedItem[] layouts;
    public final MeasureContext direction;
    public final RunState start;
    public final RunState end;
    public final Offsets offsets;

    public LayoutApplier(PlacedItem[] placedItems, List list, MeasureContext measureContext, RunState runState, RunState runState2, Offsets offsets) {
        this.layouts = placedItems;
        this.sizes = list;
        this.direction = measureContext;
        this.start = runState;
        this.end = runState2;
        this.offsets = offsets;
    }

    @Override
    public final Object invoke(Object object) {
        PlacedItem.PlacementContext scope = (PlacedItem.PlacementContext) object;
        PlacedItem[] placedItems = this.layouts;
        int n = placedItems.length;
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            PlacedItem placedItem = placedItems[i];
            placedItem.getClass();
            // Items and sizes are paired by index, so sizes must hold at least as many entries as
            // the layouts array. Start, end and offsets are read on every call, so values set
            // after construction are picked up.
            LayoutPolicies.placeChildren(scope, placedItem, (MeasuredChild)this.sizes.get(n2), this.direction.getLayoutDirection(), this.start.value, this.end.value, this.offsets.values);
            ++n2;
        }
        return Unit.INSTANCE;
    }
}
