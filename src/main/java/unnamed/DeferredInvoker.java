/*
 * Function0 that picks its work by kind. Kind 0 merges a MergedItemSource's primary and extra
 * items. Any other kind calls a LazyEntry's factory with the entry's argument.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class DeferredInvoker implements Function0 {
    public final Object source;
    public final int kind;

    public DeferredInvoker(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ItemSource itemSource = (MergedItemSource)this.source;
                // plus builds a new list with the primary items first, then the extra items, and
                // leaves both sources unchanged.
                return CollectionsKt.plus(itemSource.primaryItems(), ((Iterable)itemSource.extraItems()));
            }
            default: {
                LazyEntry entry = (LazyEntry)this.source;
                // The cast throws ClassCastException if the factory returns something other than
                // an EntryValue.
                return (EntryValue) entry.factory.invoke(entry.argument);
            }
        }
    }
}
