/*
 * Sorted map for comparable keys. It keeps at most maxSize of the smallest keys in a key-ordered
 * list searched by binary search, and puts the rest in an overflow TreeMap. put inserts into the
 * list at the search position and spills the list's largest entry to the overflow when the list is
 * full; removeAt pulls the smallest overflow entry back into the list. So whenever the overflow
 * has entries, the list is full and each of its keys sorts below every overflow key. Iteration
 * therefore yields keys in ascending order, and every mutator first passes through checkMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

// Sorted map keeping up to maxSize entries in a list and the rest in an overflow map
public class ObjectPairQueue<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    /**
     * Starts with shared empty placeholders; put creates a real ArrayList with capacity maxSize,
     * and getSortedOverflowMap creates a TreeMap, only when they are first needed.
     */
    public ObjectPairQueue(int n) {
        this.maxSize = n;
        this.arrayEntries = Collections.emptyList();
        this.overflowMap = Collections.emptyMap();
    }

    /**
     * Entries are kept ascending by key, and the list never grows past maxSize.
     */
    public List<ObjectPairQueue<K, V>.MapEntry> arrayEntries;

    // Returns the index of key, or -(insertion point + 1) if it is not in the list
    public final int binarySearch(K key) {
        int entrySize = this.arrayEntries.size();
        int high = entrySize - 1;
        int comparison;

        if (high >= 0) {
            // Comparing with the last key first means a key beyond the end costs one comparison.
            // With keys 10, 20, 30, searching 40 returns -4, and searching 30 returns index 2 at
            // once.
            comparison = key.compareTo(this.arrayEntries.get(high).key);
            if (comparison > 0) {
                return -(entrySize + 1);
            }
            if (comparison == 0) {
                return high;
            }
        }

        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            comparison = key.compareTo(this.arrayEntries.get(mid).key);
            if (comparison < 0) {
                high = mid - 1;
                continue;
            }
            if (comparison > 0) {
                low = mid + 1;
                continue;
            }
            return mid;
        }
        // With keys 10, 20, 30, searching 15 narrows low to 1 and high to 0, so it returns -2,
        // meaning insertion point 1.
        return -(low + 1);
    }

    /**
     * Consults isImmutable; when the flag is set, control goes to ImmutableGuard.throwUnsupported
     * before any change is made.
     */
    public final void checkMutable() {
        if (!this.isImmutable) {
            return;
        }
        ImmutableGuard.throwUnsupported();
    }

    @Override
    public final void clear() {
        this.checkMutable();
        if (!this.arrayEntries.isEmpty()) {
            this.arrayEntries.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        // Checks the list first, then the overflow; a key that is not Comparable fails the cast
        // with ClassCastException.
        return this.binarySearch((K)key) >= 0 || this.overflowMap.containsKey(key);
    }

    /**
     * Either the shared empty map or a TreeMap; every key it holds is greater than every list key.
     */
    public Map<K, V> overflowMap;

    public final Iterable<Map.Entry<K, V>> getIterableEntries() {
        // Yields only the overflow entries, or the shared empty iterable when there are none,
        // without allocating.
        return this.overflowMap.isEmpty() ? (Iterable<Map.Entry<K, V>>)(Iterable)EmptyIteration.EMPTY_ITERABLE : this.overflowMap.entrySet();
    }

    public final SortedMap<K, V> getSortedOverflowMap() {
        this.checkMutable();
        // The empty placeholder is swapped for a TreeMap so that overflow entries stay sorted and
        // removeAt can take the smallest one first.
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            this.overflowMap = new TreeMap<>();
        }
        return (SortedMap<K, V>)this.overflowMap;
    }

    /**
     * Capacity of the sorted list. With maxSize 0, every insertion point is at least 0, so every
     * entry goes to the overflow.
     */
    public final int maxSize;

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // The view is created on first request and then reused; it reads through to this map
        // rather than copying it.
        if (this.entrySet == null) {
            this.entrySet = new EntrySet();
        }
        return this.entrySet;
    }

    @Override
    public final V put(K key, V value) {
        this.checkMutable();
        int i = this.binarySearch(key);
        if (i >= 0) {
            // An existing key in the list is overwritten in place, and its old value is returned.
            return this.arrayEntries.get(i).setValue(value);
        }
        this.checkMutable();
        if (this.arrayEntries.isEmpty() && !(this.arrayEntries instanceof ArrayList)) {
            this.arrayEntries = new ArrayList<>(this.maxSize);
        }
        // Turns the encoded search result into an insertion point, so -4 becomes 3.
        i = -(i + 1);
        // An insertion point of maxSize means the list is full and the key is beyond every list
        // key, so the entry goes straight to the overflow.
        if (i >= this.maxSize) {
            return this.getSortedOverflowMap().put(key, value);
        }
        // With maxSize 2 and keys 10 and 30, putting 20 gives insertion point 1. Key 30 is evicted
        // to the overflow, and the list becomes 10 and 20.
        if (this.arrayEntries.size() == this.maxSize) {
            List<MapEntry> list = this.arrayEntries;
            MapEntry mapEntry = list.remove(list.size() - 1);
            this.getSortedOverflowMap().put(mapEntry.key, mapEntry.value);
        }
        this.arrayEntries.add(i, new MapEntry(key, value));
        return null;
    }

    /**
     * After removal the list is refilled from the overflow's smallest entry. It can be appended at
     * the end because it exceeds every key left in the list, which keeps the list full while
     * overflow entries remain.
     */
    public final V removeAt(int index) {
        this.checkMutable();
        MapEntry mapEntry = this.arrayEntries.remove(index);
        if (!this.overflowMap.isEmpty()) {
            Iterator<Map.Entry<K, V>> iterator = this.getSortedOverflowMap().entrySet().iterator();
            Map.Entry<K, V> entry = iterator.next();
            this.arrayEntries.add(new MapEntry(entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return mapEntry.value;
    }

    @Override
    public final V get(Object key) {
        Comparable comparable = (Comparable)key;
        int i = this.binarySearch((K)comparable);
        // A key found in the list is answered from the list; otherwise the lookup falls back to
        // the overflow, which returns null for an absent key.
        return i >= 0 ? this.arrayEntries.get(i).value : this.overflowMap.get(key);
    }

    @Override
    public final V remove(Object key) {
        this.checkMutable();
        Comparable comparable = (Comparable)key;
        int i = this.binarySearch((K)comparable);
        // A key not in the list is removed from the overflow, but only when the overflow is
        // non-empty; a missing key returns null.
        return i >= 0 ? this.removeAt(i) : this.overflowMap.isEmpty() ? null : this.overflowMap.remove(key);
    }

    @Override
    public final int size() {
        return this.arrayEntries.size() + this.overflowMap.size();
    }

    public boolean isImmutable;
    public volatile ObjectPairQueue<K, V>.EntrySet entrySet;

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /**
     * Walks the list by position and then the overflow through a lazily created iterator, which
     * gives ascending key order.
     */
    public final class ArrayMapIterator implements Iterator {
        public Iterator<Map.Entry<K, V>> overflowIterator;
        public int position = -1;
        public boolean canRemove;

        public final Iterator<Map.Entry<K, V>> getOverflowIterator() {
            if (this.overflowIterator == null) {
                this.overflowIterator = ObjectPairQueue.this.overflowMap.entrySet().iterator();
            }
            return this.overflowIterator;
        }

        @Override
        public final boolean hasNext() {
            if (this.position + 1 < ObjectPairQueue.this.arrayEntries.size() || this.getOverflowIterator().hasNext()) {
                return true;
            }
            return false;
        }

        @Override
        public final Object next() {
            // Arms remove so it can be called once for the entry just returned.
            this.canRemove = true;
            int n = this.position + 1;
            this.position = n;
            if (n < ObjectPairQueue.this.arrayEntries.size()) {
                return (Map.Entry)ObjectPairQueue.this.arrayEntries.get(this.position);
            }
            // Once the list is exhausted, entries come from the overflow, whose iterator throws
            // NoSuchElementException past its end.
            return (Map.Entry)this.getOverflowIterator().next();
        }

        @Override
        public final void remove() {
            if (this.canRemove) {
                this.canRemove = false;
                int zero = ObjectPairQueue.ZERO;
                ObjectPairQueue.this.checkMutable();
                if (this.position < ObjectPairQueue.this.arrayEntries.size()) {
                    // The position steps back after removal, so the next call to next returns the
                    // entry that shifted into this slot, including one pulled from the overflow by
                    // removeAt.
                    int n = this.position--;
                    ObjectPairQueue.this.removeAt(n);
                    return;
                }
                this.getOverflowIterator().remove();
                return;
            }
            // Reached when remove is called before next or twice in a row.
            Preconditions.throwIllegalState("remove() was called before next()");
        }
    }

    public final class EntrySet extends AbstractSet {
        @Override
        public final boolean add(Object object) {
            Map.Entry entry = (Map.Entry)object;
            // A pair already present is not added again. A present key with a different value is
            // overwritten through put, and add still returns true.
            if (!this.contains(entry)) {
                ObjectPairQueue.this.put((K)entry.getKey(), (V)entry.getValue());
                return true;
            }
            return false;
        }

        @Override
        public final void clear() {
            ObjectPairQueue.this.clear();
        }

        @Override
        public final boolean contains(Object object) {
            Map.Entry entry = (Map.Entry)object;
            V realValue = ObjectPairQueue.this.get(entry.getKey());
            Object expectedValue = entry.getValue();
            // Membership means the map's value for the key equals the entry's value, with two
            // nulls counting as equal.
            return realValue == expectedValue || realValue != null && realValue.equals(expectedValue);
        }

        @Override
        public final Iterator<Map.Entry<K, V>> iterator() {
            return new ArrayMapIterator();
        }

        @Override
        public final boolean remove(Object object) {
            Map.Entry entry = (Map.Entry)object;
            // A key is removed only when its current value matches the entry's value.
            if (this.contains(entry)) {
                ObjectPairQueue.this.remove(entry.getKey());
                return true;
            }
            return false;
        }

        @Override
        public final int size() {
            return ObjectPairQueue.this.size();
        }
    }

    /**
     * Entry stored in the list; because the list holds this object itself, setValue writes
     * straight into the map.
     */
    public final class MapEntry implements Comparable, Map.Entry<K, V> {

        public final K key;

        @Override
        public final int compareTo(Object object) {
            return this.key.compareTo(((MapEntry)object).key);
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry)object;
                K key = this.key;
                // Keys and values are compared through the Map.Entry interface, so entries of
                // other map types can be equal to this one.
                boolean equalsKey = key == null ? entry.getKey() == null : key.equals(entry.getKey());
                V object2 = this.value;
                boolean equalsValue = object2 == null ? entry.getValue() == null : object2.equals(entry.getValue());
                return equalsKey && equalsValue;
            }
            return false;
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        public V value;

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final int hashCode() {
            K key = this.key;
            int keyCode = key == null ? 0 : key.hashCode();
            V object = this.value;
            int currentHash = object != null ? object.hashCode() : 0;
            // XOR of the key and value hashes, as Map.Entry requires; nulls count as 0.
            return keyCode ^ currentHash;
        }

        @Override
        public final V setValue(V value) {
            int zero = ObjectPairQueue.ZERO;
            // Changing a value through an iterator or entry is refused like any other mutation
            // when the map is immutable.
            ObjectPairQueue.this.checkMutable();
            V oldValue = this.value;
            this.value = value;
            return oldValue;
        }

        @Override
        public final String toString() {
            String keyString = String.valueOf(this.key);
            String valueString = String.valueOf(this.value);
            // Produces key=value; key 1 with value "a" gives "1=a".
            return new StringBuilder(valueString.length() + keyString.length() + 1).append(keyString).append("=").append(valueString).toString();
        }

        public MapEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public MapEntry() {
            throw null;
        }
    }

    /**
     * Shared empty iterator and iterable, used by getIterableEntries when there is no overflow.
     */
    public static final class EmptyIteration {

        public static final Iterator<Object> EMPTY_ITERATOR = new Iterator<Object>() {
            @Override
            public final boolean hasNext() {
                return false;
            }

            @Override
            public final Object next() {
                throw new NoSuchElementException();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };

        public static final Iterable<Object> EMPTY_ITERABLE = new Iterable<Object>() {
            @Override
            public final Iterator<Object> iterator() {
                return EmptyIteration.EMPTY_ITERATOR;
            }
        };
    }
}
