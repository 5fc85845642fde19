/*
 * Iterates an IndexedArrayMap's entries by position, handing out a MapEntry view for each index
 * the inherited iterator visits.
 */
package unnamed;

import java.util.Map;

public final class MapEntryIterator2 extends IndexedArrayMap<Object, Object>.IndexIterator<Map.Entry<Object, Object>> {
    public final IndexedArrayMap map;

    public MapEntryIterator2(IndexedArrayMap map) {
        map.super();
        this.map = map;
    }

    @Override
    public final Object elementAt(int index) {
        return map.new MapEntry(index);
    }
}
