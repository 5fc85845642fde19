/*
 * Ignores its first argument and returns the item of a RangeList.Range.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ValueExtractor implements Function2 {
    @Override  // Function2
    public final Object invoke(Object p0, Object p1) {
        return ((RangeList.Range)p1).item;
    }
}
