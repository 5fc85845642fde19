/*
 * Read-only key and value pair: both are fixed at construction, and setValue always throws
 * UnsupportedOperationException, so the entry cannot be changed through the Map.Entry API.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableEntry<K, V> extends AbstractEntry<K, V> implements Serializable {
    public final K key;
    public final V value;

    public ImmutableEntry(K k, V v) {
        super(0);
        this.key = k;
        this.value = v;
    }

    @Override
    public final K getKey() {
        return this.key;
    }

    @Override
    public final V getValue() {
        return this.value;
    }

    @Override
    public final V setValue(V v) {
        throw new UnsupportedOperationException();
    }
}
