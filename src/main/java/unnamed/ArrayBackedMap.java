/*
 * Map built on the array storage of ArrayMapBase that exposes its keys, values and entries as live
 * views, which read and remove through the index methods keyAt, valueAt, setValueAt and removeAt.
 * Each view is created on first request and kept in a public field, so later calls return the same
 * object. Views and iterators hold no copy of the data and consult the enclosing map on every
 * call. Changes made through the map show in the views, and removals made through a view or an
 * iterator change the map. The key set and values views refuse additions with
 * UnsupportedOperationException, and the entry set takes its add behaviour from AbstractSet.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map building upon [ArrayMapBase] that caches its [Map.keySet], [Map.entrySet], and [Map.values] views.
 */
public final class ArrayBackedMap<K, V> extends ArrayMapBase<K, V> implements Map<K, V> {

    public ArrayBackedMap() {
    }

    public ArrayBackedMap(ArrayMapBase map) {
        super(map);
    }

    public ArrayBackedMap(int capacity) {
        super(capacity);
    }

    /**
     * Null until the matching accessor is first called. The views have no fields of their own, so
     * any instance reads the same map.
     */
    public KeySet keySetCache;
    public ValueCollection valuesCache;
    public EntrySet entrySetCache;

    /**
     * Creates the key set on the first call and returns that same instance afterwards; values and
     * entrySet below follow the same pattern with their own fields.
     */
    @Override
    public Set<K> keySet() {
        KeySet ks = keySetCache;
        if (ks == null) {
            ks = new KeySet();
            keySetCache = ks;
        }
        return ks;
    }

    @Override
    public Collection<V> values() {
        ValueCollection vc = valuesCache;
        if (vc == null) {
            vc = new ValueCollection();
            valuesCache = vc;
        }
        return vc;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        EntrySet es = entrySetCache;
        if (es == null) {
            es = new EntrySet();
            entrySetCache = es;
        }
        return es;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> from) {
        // Reserve room for the incoming entries before adding them.
        ensureCapacity(size() + from.size());
        // Each entry goes through put, so under the Map contract a key already present has its
        // value replaced instead of adding a slot. For example, size 3 plus 4 incoming entries, 2
        // of them with existing keys, reserves room for 7 but ends at size 5.
        for (Map.Entry<? extends K, ? extends V> e : from.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    /**
     * Stops at the first element that is not a key, and an empty collection gives true. The cast
     * to K is unchecked, so an element of another type reaches containsKey as it is.
     */
    public boolean containsAllKeys(Collection<?> elements) {
        for (Object element : elements) {
            if (!super.containsKey((K) element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports a change by comparing the sizes before and after, so absent or repeated elements
     * count for nothing. For example, size 5 and elements {a, a, z} where only a is a key returns
     * true with size 4.
     */
    public boolean removeAllKeys(Collection<?> elements) {
        int oldSize = size();
        for (Object element : elements) {
            super.remove((K) element);
        }
        return oldSize != size();
    }

    public boolean retainAllKeys(Collection<?> elements) {
        int oldSize = size();
        // Walks from the highest index down, so a removal at i never disturbs the lower indices
        // that are still to be checked.
        for (int i = oldSize - 1; i >= 0; i--) {
            if (!elements.contains(keyAt(i))) {
                removeAt(i);
            }
        }
        return oldSize != size();
    }

    /**
     * An iterator over a collection view of the values of this array map.
     */
    public final class ValueIterator extends IndexedMutableIterator<V> {

        /**
         * Hands the size at creation to IndexedMutableIterator, which reads and removes by
         * position through elementAt and removeAt below.
         */
        public ValueIterator() {
            super(ArrayBackedMap.this.size());
        }

        @Override
        public V elementAt(int index) {
            return ArrayBackedMap.this.valueAt(index);
        }

        @Override
        public void removeAt(int index) {
            ArrayBackedMap.this.removeAt(index);
        }
    }

    /**
     * A simple iterator over the keys of this collection.
     */
    public final class KeyIterator extends IndexedMutableIterator<K> {

        /**
         * Same scheme as ValueIterator, but yields keys instead of values.
         */
        public KeyIterator() {
            super(ArrayBackedMap.this.size());
        }

        @Override
        public K elementAt(int index) {
            return ArrayBackedMap.this.keyAt(index);
        }

        @Override
        public void removeAt(int index) {
            ArrayBackedMap.this.removeAt(index);
        }
    }

    /**
     * An iterator over the entries of this array map that also serves as the current entry.
     */
    public final class EntryIterator implements Iterator, Entry<K, V> {

        /**
         * Highest index the iteration reaches, fixed from the size at creation and lowered on each
         * remove. For a map of size 3 it starts at 2, so next succeeds at indices 0, 1 and 2; for
         * an empty map it is -1 and hasNext is false at once.
         */
        public int lastIndex = ArrayBackedMap.this.size() - 1;

        // Current index
        public int index = -1;

        // Whether the entry we're currently pointing at is part of the collection
        public boolean valid;

        @Override
        public boolean hasNext() {
            return index < lastIndex;
        }

        /**
         * Returns the iterator itself as the entry, so every returned Entry is the same object and
         * follows the current index. An entry kept across a later next call shows the later data.
         * Once the entries are exhausted, IteratorErrors.noSuchElement is called, and the null
         * return is reached only if that call returns.
         */
        @Override
        public Object next() {
            if (hasNext()) {
                index++;
                valid = true;
                return this;
            } else {
                IteratorErrors.noSuchElement();
                return null;
            }
        }

        /**
         * Stepping index and lastIndex back makes the next call to next return to the same
         * position in the shorter map. Clearing valid makes a second remove without a next throw
         * IllegalStateException, as Iterator requires.
         */
        @Override
        public void remove() {
            if (valid) {
                ArrayBackedMap.this.removeAt(index);
                index--;
                lastIndex--;
                valid = false;
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * Answers only between next and remove; at any other time it logs an error and returns
         * null instead of throwing. getValue and setValue below behave the same way.
         */
        @Override
        public K getKey() {
            if (valid) {
                return keyAt(index);
            } else {
                Logger.main.error("This container does not support retaining Map.Entry objects");
                return null;
            }
        }

        @Override
        public V getValue() {
            if (valid) {
                return valueAt(index);
            } else {
                Logger.main.error("This container does not support retaining Map.Entry objects");
                return null;
            }
        }

        /**
         * Writes through to the map at the current index and returns what setValueAt returns.
         */
        @Override
        public V setValue(V newValue) {
            if (valid) {
                return setValueAt(index, newValue);
            } else {
                Logger.main.error("This container does not support retaining Map.Entry objects");
                return null;
            }
        }

        /**
         * Compares the current key and value as Map.Entry requires, so it can equal an entry from
         * another map; outside a valid position it logs and returns false.
         */
        @Override
        public boolean equals(Object other) {
            if (valid) {
                if (other instanceof Entry<?, ?>) {
                    Entry<?, ?> o = (Entry<?, ?>) other;
                    return java.util.Objects.equals(o.getKey(), keyAt(index))
                            && java.util.Objects.equals(o.getValue(), valueAt(index));
                }
                return false;
            } else {
                Logger.main.error("This container does not support retaining Map.Entry objects");
                return false;
            }
        }

        /**
         * Uses the Map.Entry formula, key hash XOR value hash with null counting as 0, so it
         * agrees with equals. For example, a key hash of 6 and a value hash of 3 give 5.
         */
        @Override
        public int hashCode() {
            if (valid) {
                K key = keyAt(index);
                V value = valueAt(index);
                return (key != null ? key.hashCode() : 0) ^ (value != null ? value.hashCode() : 0);
            } else {
                Logger.main.error("This container does not support retaining Map.Entry objects");
                return 0;
            }
        }

        /**
         * Goes through getKey and getValue, so at an invalid position it prints null=null and logs
         * twice.
         */
        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }

    /**
     * A key set view of this array map that supports removal but not addition.
     */
    public final class KeySet implements Set<K> {

        @Override
        public Iterator<K> iterator() {
            return new KeyIterator();
        }

        @Override
        public int size() {
            return ArrayBackedMap.this.size();
        }

        @Override
        public boolean isEmpty() {
            return ArrayBackedMap.this.isEmpty();
        }

        @Override
        public boolean contains(Object element) {
            return containsKey((K) element);
        }

        @Override
        public boolean containsAll(Collection<?> elements) {
            return containsAllKeys(elements);
        }

        @Override
        public boolean add(K element) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> from) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayBackedMap.this.clear();
        }

        /**
         * Looks up the key's index and removes that slot; a negative index means the key is absent
         * and the map is left unchanged.
         */
        @Override
        public boolean remove(Object element) {
            int index = indexOfKey((K) element);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> elements) {
            return removeAllKeys(elements);
        }

        @Override
        public boolean retainAll(Collection<?> elements) {
            return retainAllKeys(elements);
        }

        /**
         * Follows the Collection.toArray contract: the given array is reused when it is large
         * enough, otherwise a new array of the same component type and exact size is made. When
         * the array is longer, the slot after the last key is set to null; for example, size 2
         * into length 4 writes keys at 0 and 1, null at 2, and leaves 3 untouched.
         */
        @Override
        public <T> T[] toArray(T[] array) {
            int size = ArrayBackedMap.this.size();
            T[] r = array;
            if (r.length < size) {
                r = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
            }
            for (int i = 0; i < size; i++) {
                r[i] = (T) keyAt(i);
            }
            if (r.length > size) {
                r[size] = null;
            }
            return r;
        }

        @Override
        public Object[] toArray() {
            int size = ArrayBackedMap.this.size();
            Object[] array = new Object[size];
            for (int i = 0; i < size; i++) {
                array[i] = keyAt(i);
            }
            return array;
        }

        /**
         * Sums the key hashes with null counting as 0, matching the Set contract, so it equals the
         * hash of any other set holding the same keys.
         */
        @Override
        public int hashCode() {
            int result = 0;
            for (int i = ArrayBackedMap.this.size() - 1; i >= 0; i--) {
                K element = keyAt(i);
                result += element != null ? element.hashCode() : 0;
            }
            return result;
        }

        /**
         * Equal when the other Set has the same size and every member of it is a key here. A
         * NullPointerException or ClassCastException raised during a lookup counts as not equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof Set) {
                try {
                    Set<?> that = (Set<?>) other;
                    return ArrayBackedMap.this.size() == that.size() && containsAllKeys(that);
                } catch (NullPointerException | ClassCastException ignore) {
                }
            }
            return false;
        }
    }

    /**
     * A values collection view of this array map that supports removal but not addition.
     */
    public final class ValueCollection implements Collection<V> {

        @Override
        public Iterator<V> iterator() {
            return new ValueIterator();
        }

        @Override
        public int size() {
            return ArrayBackedMap.this.size();
        }

        @Override
        public boolean isEmpty() {
            return ArrayBackedMap.this.isEmpty();
        }

        @Override
        public boolean contains(Object element) {
            // Present when __restricted$indexOfValue returns a non-negative index.
            return __restricted$indexOfValue((V) element) >= 0;
        }

        /**
         * Checks each element through contains and stops at the first miss; an empty collection
         * gives true.
         */
        @Override
        public boolean containsAll(Collection<?> elements) {
            for (Object element : elements) {
                if (!contains(element)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean add(V element) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> from) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayBackedMap.this.clear();
        }

        /**
         * Removes only the slot at the returned index, so when several keys share the value a
         * single mapping goes.
         */
        @Override
        public boolean remove(Object element) {
            int index = __restricted$indexOfValue((V) element);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        /**
         * Unlike remove, this drops every mapping whose value is in elements.
         */
        @Override
        public boolean removeAll(Collection<?> elements) {
            boolean modified = false;
            int size = ArrayBackedMap.this.size();
            for (int i = 0; i < size; i++) {
                V value = valueAt(i);
                // After a removal, i and size both step back, so the same position, which then
                // holds the next value, is checked again and the loop stops at the new end. For
                // example, values [x, y, x] with elements {x} removes index 0, checks 0 again (now
                // y), then 1 (now x).
                if (elements.contains(value)) {
                    removeAt(i);
                    // Size decreases
                    i--;
                    size--;
                    modified = true;
                }
            }
            return modified;
        }

        /**
         * Same loop as removeAll with the test inverted: each mapping whose value is not in
         * elements is dropped.
         */
        @Override
        public boolean retainAll(Collection<?> elements) {
            boolean modified = false;
            int size = ArrayBackedMap.this.size();
            for (int i = 0; i < size; i++) {
                V value = valueAt(i);
                if (!elements.contains(value)) {
                    removeAt(i);
                    // Size decreases
                    i--;
                    size--;
                    modified = true;
                }
            }
            return modified;
        }

        /**
         * Same contract as the key set's toArray, filled with values in index order.
         */
        @Override
        public <T> T[] toArray(T[] array) {
            int size = ArrayBackedMap.this.size();
            T[] r = array;
            if (r.length < size) {
                r = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
            }
            for (int i = 0; i < size; i++) {
                r[i] = (T) valueAt(i);
            }
            if (r.length > size) {
                r[size] = null;
            }
            return r;
        }

        @Override
        public Object[] toArray() {
            int size = ArrayBackedMap.this.size();
            Object[] array = new Object[size];
            for (int i = 0; i < size; i++) {
                array[i] = valueAt(i);
            }
            return array;
        }
    }

    /**
     * An entry set view of this array map.
     */
    public final class EntrySet extends AbstractSet<Entry<K, V>> {

        /**
         * Only iterator and size are defined here. contains, remove, removeAll and the rest come
         * from AbstractSet and AbstractCollection, which walk an EntryIterator.
         */
        @Override
        public Iterator<Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public int size() {
            return ArrayBackedMap.this.size();
        }
    }
}
