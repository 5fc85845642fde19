/*
 * Guava predicate that accepts a Map.Entry only when its key is non-null; the entry's value is
 * ignored.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.util.Map;

public final class NonNullKeyPredicate implements Predicate {
    @Override
    public final boolean apply(Object input) {
        Map.Entry entry = (Map.Entry) input;
        Object key = entry.getKey();
        return key != null;
    }
}
