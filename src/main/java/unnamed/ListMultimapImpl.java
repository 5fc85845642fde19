/*
 * A Guava map-based multimap whose value collections are lists made by a serializable factory.
 * Serialization writes the factory and then the backing map after the default fields, and reading
 * restores them in the same order and rebuilds the count in f by summing the sizes of the value
 * collections. Map and key-set views are chosen by the type of the backing map, so navigable and
 * sorted maps keep their ordering.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;

public final class ListMultimapImpl<K, V> extends com.google.common.collect.a<K, V> {
    public transient ValueFactory<? extends List<V>> valueFactory;

    public ListMultimapImpl(Map map) {
        super(map);
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        ValueFactory factory = (ValueFactory) objectInputStream.readObject();
        // getClass on a null reference throws NullPointerException, so a stream holding a null
        // factory or map fails here rather than later.
        factory.getClass();
        this.valueFactory = factory;
        Map map = (Map) objectInputStream.readObject();
        map.getClass();
        this.e = map;
        this.f = 0;
        Iterator it = map.values().iterator();
        while (it.hasNext()) {
            Collection collection = (Collection) it.next();
            // Each stored collection must be non-empty; for {a=[1,2], b=[3]} f ends at 3.
            Preconditions3.checkArgument(!collection.isEmpty());
            this.f = collection.size() + this.f;
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(this.valueFactory);
        objectOutputStream.writeObject(this.e);
    }

    @Override
    public final Map<K, Collection<V>> d() {
        Map map = this.e;
        // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap
        // and would otherwise get the sorted-only view.
        if (map instanceof NavigableMap) {
            return new com.google.common.collect.c.e(this, (NavigableMap) this.e);
        }
        if (map instanceof SortedMap) {
            return new com.google.common.collect.c.h(this, (SortedMap) this.e);
        }
        return new com.google.common.collect.c.b(this.e);
    }

    @Override
    public final Set<K> f() {
        Map map = this.e;
        if (map instanceof NavigableMap) {
            return new com.google.common.collect.c.f(this, (NavigableMap) this.e);
        }
        if (map instanceof SortedMap) {
            return new com.google.common.collect.c.i(this, (SortedMap) this.e);
        }
        return new com.google.common.collect.c.d(this.e);
    }

    @Override
    public final Collection h() {
        return (List) this.valueFactory.get();
    }
}
