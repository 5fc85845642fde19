/*
 * Maps each item of the captured SectionGroup to a SectionEntry paired with that group, returning
 * a new list in the group's iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.functions.Function0;

public final class SectionListSupplier implements Function0 {
    public final SectionGroup group;

    public SectionListSupplier(SectionGroup group) {
        this.group = group;
    }

    @Override
    public final Object invoke() {
        SectionGroup group = this.group;
        Iterable iterable = (Iterable) group.getItems();
        // collectionSizeOrDefault presizes the list to the item count when the items form a
        // Collection, and to 10 otherwise.
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            arrayList.add(new SectionEntry(group, (SectionItem) iterator.next()));
        }
        return arrayList;
    }
}
