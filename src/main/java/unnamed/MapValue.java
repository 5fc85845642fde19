/*
 * Map-backed JSON object node whose members live in an OrderedMap keyed by name; lookup, equality
 * and hashing all delegate to that map, so two instances are equal exactly when their maps are
 * equal.
 */
package unnamed;

import java.util.Comparator;

public final class MapValue extends JsonElement2 {
    public final OrderedMap<String, JsonElement2> map;

    public MapValue() {
        Comparator comparator = OrderedMap.comparator;
        this.map = new OrderedMap<>(false);
    }

    public final JsonElement2 findValue(String key) {
        return this.map.get(key);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof MapValue) && ((MapValue) obj).map.equals(this.map));
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }
}
