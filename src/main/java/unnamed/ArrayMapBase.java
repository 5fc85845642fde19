/*
 * Three constructors mirror SimpleArrayMap's: empty, with an initial capacity, or copying another
 * map. The four lookups that take Object forward to the typed ones after an unchecked cast.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

/** The array-backed map core of androidx.collection, under the name the app's maps extend. */
public class ArrayMapBase<K, V> extends SimpleArrayMap<K, V> {
    public ArrayMapBase() {
    }

    public ArrayMapBase(int capacity) {
        super(capacity);
    }

    public ArrayMapBase(SimpleArrayMap<? extends K, ? extends V> map) {
        super(map);
    }

    // The Map-style lookups take any key, as java.util.Map declares them.
    @SuppressWarnings("unchecked")
    public boolean containsKey(Object key) {
        // The cast to K is erased, so it never throws here and the key reaches the lookup
        // unchanged.
        return super.containsKey((K) key);
    }

    @SuppressWarnings("unchecked")
    public boolean containsValue(Object value) {
        return super.containsValue((V) value);
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        return super.get((K) key);
    }

    @SuppressWarnings("unchecked")
    public V remove(Object key) {
        return super.remove((K) key);
    }
}
