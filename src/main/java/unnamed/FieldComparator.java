/*
 * Orders FieldEntry objects ascending by their value field; an element of any other type fails the
 * cast.
 */
package unnamed;

import java.util.Comparator;

public final class FieldComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FieldEntry fieldEntry = (FieldEntry) obj;
        FieldEntry fieldEntry2 = (FieldEntry) obj2;
        return kotlin.jvm.internal.Intrinsics.compare(fieldEntry.value, fieldEntry2.value);
    }
}
