/*
 * Composable lambda that renders the item at a fixed global index. It finds the interval holding
 * that index and calls the interval's item content with the index's position inside the interval.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ChildSlotInvoker implements Function2 {
    public final int index;
    public final ItemProvider owner;

    public ChildSlotInvoker(ItemProvider itemProvider, int i) {
        this.owner = itemProvider;
        this.index = i;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        // The low two bits of changed let Compose decide whether this call can be skipped; when
        // shouldExecute returns false, the whole group is skipped.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            ItemProvider itemProvider = this.owner;
            IntervalList<ItemContent> intervals = itemProvider.content.intervals;
            int i = this.index;
            // intervals.get returns the interval containing i; if that interval starts at 5 and i
            // is 7, the content receives 2.
            PageWindow<ItemContent> b = intervals.get(i);
            // Position of the item inside its own interval.
            int i2 = i - b.startIndex;
            b.source.item.invoke(itemProvider.scope, i2, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
