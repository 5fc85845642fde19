/*
 * Sorted map that, on its first freeze, checks that every key is a FieldDescriptor before
 * delegating to the parent. The check covers both the array entries and the overflow entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class KeyedObserverList extends SortedArrayMap<FieldSet.FieldDescriptor<Object>, Object> {
    @Override
    public final void makeImmutable() {
        // Maps that are already frozen skip the key walk. A key of another type throws
        // ClassCastException, and a null key throws NullPointerException, before
        // super.makeImmutable runs.
        if (!this.immutable) {
            for (int i = 0; i < this.entryList.size(); i++) {
                Object key = entryAt(i).getKey();
                ((FieldSet.FieldDescriptor) key).getClass();
            }
            Iterator it = overflowEntries().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object overflowKey = entry.getKey();
                ((FieldSet.FieldDescriptor) overflowKey).getClass();
            }
        }
        super.makeImmutable();
    }
}
