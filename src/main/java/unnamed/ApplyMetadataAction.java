/*
 * Places child placeables inside a layout's placement scope when invoked with that scope. Each
 * pair in placements is placed at a packed offset fixed when the list was built. Afterwards each
 * pair in deferredPlacements is placed at an offset that its supplier computes at placement time.
 * Either list may be null and is then skipped, and list order is placement order.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;
import kotlin.Pair;

public final class ApplyMetadataAction implements Function1 {
    /**
     * Pairs of placeable and PackedOffset; these are placed before any deferred entry.
     */
    public final List placements;
    /**
     * Pairs of placeable and an offset supplier that may itself be null.
     */
    public final List deferredPlacements;

    public ApplyMetadataAction(ArrayList list, ArrayList list2) {
        this.placements = list;
        this.deferredPlacements = list2;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object p0) {
        Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) p0;
        List list = this.placements;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Pair pair = (Pair) list.get(i);
                Placeable placeable = (Placeable) pair.getFirst();
                // Only the raw long inside the PackedOffset is passed on to place.
                long jE = ((PackedOffset) pair.getSecond()).value;
                Placeable.PlacementScope.place($this$layout, placeable, jE);
            }
        }
        List list2 = this.deferredPlacements;
        if (list2 != null) {
            int size2 = list2.size();
            for (int i2 = 0; i2 < size2; i2++) {
                Pair pair2 = (Pair) list2.get(i2);
                Placeable placeable2 = (Placeable) pair2.getFirst();
                Function0 function0 = (Function0) pair2.getSecond();
                // A null supplier places the child at the packed value 0L.
                long jE2 = function0 != null ? ((PackedOffset) function0.invoke()).value : 0L;
                Placeable.PlacementScope.place($this$layout, placeable2, jE2);
            }
        }
        return Unit.INSTANCE;
    }
}
