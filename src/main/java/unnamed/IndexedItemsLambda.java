/*
 * Compose content lambda that draws count shimmer lines, passing each one the number stored at its
 * index in the list held by itemsProvider.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function3;

public final class IndexedItemsLambda implements Function3 {
    public final int count;
    public final MutableState itemsProvider;

    public IndexedItemsLambda(int i, MutableState mutableState) {
        this.count = i;
        this.itemsProvider = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope scope = (ContentScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            // The list is read from the state on every pass and must hold at least count entries,
            // or get(i) throws IndexOutOfBoundsException; with count 0 nothing is drawn.
            for (int i = 0; i < this.count; i++) {
                // Entries may be any Number and are narrowed with intValue, so 3.7 becomes 3.
                ComposeSectionsKt.ShimmerLine(((Number) ((List) this.itemsProvider.getValue()).get(i)).intValue(), composer, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
