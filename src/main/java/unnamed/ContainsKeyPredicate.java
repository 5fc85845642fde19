/*
 * Filter that passes a map exactly when it holds the stored key; input that is not a Map fails the
 * cast.
 */
package unnamed;

import java.util.Map;

public final class ContainsKeyPredicate implements ItemFilter {
    public final String key;

    public ContainsKeyPredicate(String key) {
        this.key = key;
    }

    @Override
    public final boolean test(Object map) {
        // A null argument passes the cast but then throws NullPointerException at containsKey.
        Map<?, ?> mappings = (Map<?, ?>) map;
        return mappings.containsKey(this.key);
    }
}
