/*
 * Supplies a list on demand, chosen by kind: kind 0 joins the two collections of a merged list
 * holder, and any other kind returns the current items of a list screen state.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CollectionMergeProvider implements Function0 {
    public final int kind;
    public final Object source;

    public CollectionMergeProvider(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                return (List)((ListScreen.State) source).items.getValue();
            case 0:
                MergedListHolder.State state = (MergedListHolder.State) source;
                // The primary supplier runs before the secondary one, but the secondary result is
                // passed to concat first.
                Collection collection = (Collection) state.primary.invoke();
                return CollectionQueries.concat((Iterable) (Collection) state.secondary.invoke(), collection);
        }
    }
}
