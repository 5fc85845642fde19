/*
 * Builds the parameter list for an owner: leading parameters first, then one VALUE parameter for
 * each value parameter of the descriptor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.ArrayList;
import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class ItemListProvider implements Function0 {

    public final ParameterOwner owner;

    public ItemListProvider(final ParameterOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        final ParameterOwner owner = this.owner;
        final OwnerDescriptor descriptor = owner.getDescriptor();
        final ArrayList l = new ArrayList<>();
        // Excluded owners contribute no leading parameters, so value parameters start at index
        // zero.
        if (!BoardSectionMapper.isExcluded(owner)) {
            l.addAll((Collection<?>)owner.getLeadingParameters());
        }
        for (int size = ((Collection)descriptor.getValueParameters()).size(), i = 0; i < size; ++i) {
            // The index is the current list size, so numbering continues after the leading
            // entries; e.g. 2 leading and 3 value parameters give indices 2, 3 and 4.
            l.add(new Parameter(owner, l.size(), ParameterInfo.Kind.VALUE, new ParameterAccessor(descriptor, i)));
        }
        // Sorting needs all three conditions; a list of one element or none is left as is.
        if (owner.shouldSort() && descriptor instanceof SortableDescriptor && l.size() > 1) {
            CollectionsKt.sortWith(l, new ParameterOwner.ParameterComparator<>());
        }
        // Shrinks spare capacity before the list is returned.
        l.trimToSize();
        return l;
    }
}
