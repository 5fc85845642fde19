/*
 * Compares two objects using an ordered list of key selectors, trying each selector until one of
 * them finds a difference.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class ChainedKeyComparator implements Comparator {
    public final Function1[] selectors;

    public ChainedKeyComparator(Function1[] function1Arr) {
        this.selectors = function1Arr;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        for (Function1 function1 : this.selectors) {
            Comparable comparable = (Comparable) function1.invoke(obj);
            Comparable comparable2 = (Comparable) function1.invoke(obj2);
            // compareValues treats null as smaller than any non-null value. The first non-zero
            // result wins, and 0 comes back only when every key ties or the array is empty.
            int result = ComparisonsKt.compareValues(comparable, comparable2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
