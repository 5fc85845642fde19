package unnamed;

import java.util.Map;

/**
 * Keeps only map entries whose key is non-null. Values are not checked.
 */
public final class NonNullKeyPredicate implements hx9 {
    @Override
    public final boolean apply(Object input) {
        Map.Entry entry = (Map.Entry) input;
        Object key = entry.getKey();
        return key != null;
    }
}
