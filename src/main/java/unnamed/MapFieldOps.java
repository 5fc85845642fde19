/*
 * Map-field operations for a lite protobuf runtime, working on MapFieldLite maps and MapEntryLite
 * defaults that arrive as Object. Immutability is a flag on the map: makeImmutable clears
 * isMutable in place, and merge copies an immutable target before putting the other map's entries
 * into it. Size computation adds, for each entry, the field tag, a varint length prefix and the
 * encoded entry.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class MapFieldOps implements MapFieldHelper {
    @Override
    public final MapFieldLite asImmutable(Object obj) {
        return (MapFieldLite) obj;
    }

    @Override
    public final MapFieldLite asMutable(Object obj) {
        return (MapFieldLite) obj;
    }

    @Override
    public final int computeSerializedSize(int fieldNumber, Object obj, Object obj2) {
        MapFieldLite mapField = (MapFieldLite) obj;
        MapEntryLite mapEntry = (MapEntryLite) obj2;
        if (mapField.isEmpty()) {
            return 0;
        }
        int size = 0;
        // E.g. an entry encoding to 10 bytes with a one-byte tag adds 1 + 1 (length varint) + 10 =
        // 12 bytes.
        for (Map.Entry entry : (Set<Map.Entry>) mapField.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            mapEntry.getClass();
            int tagSize = CodedSizes.tagSize(fieldNumber);
            int computeSize = MapEntryLite.computeSerializedSize(mapEntry.metadata, key, value);
            size = CodedSizes.varintSize(computeSize) + computeSize + tagSize + size;
        }
        return size;
    }

    @Override
    public final MapEntryLite.Metadata<?, ?> getMapEntryDefault(Object obj) {
        return ((MapEntryLite) obj).metadata;
    }

    @Override
    public final boolean isImmutable(Object obj) {
        return !((MapFieldLite) obj).isMutable;
    }

    @Override
    public final MapFieldLite merge(Object obj, Object obj2) {
        MapFieldLite mapField = (MapFieldLite) obj;
        AbstractMap mapField2 = (MapFieldLite) obj2;
        if (!mapField2.isEmpty()) {
            // The first map is changed only if it is already mutable; otherwise a mutable copy
            // receives the entries and is returned instead.
            MapFieldLite mutableCopy = mapField.isMutable ? mapField : mapField.mutableCopy();
            mutableCopy.ensureMutable();
            if (!mapField2.isEmpty()) {
                mutableCopy.putAll(mapField2);
            }
            return mutableCopy;
        }
        // An empty second map returns the first one unchanged, even if it is immutable.
        return mapField;
    }

    @Override
    public final Object makeImmutable(Object obj) {
        ((MapFieldLite) obj).isMutable = false;
        return obj;
    }

    @Override
    public final MapFieldLite newMapField() {
        // Each call copies the shared empty map rather than handing out EMPTY_MAP_FIELD itself.
        return MapFieldLite.EMPTY_MAP_FIELD.mutableCopy();
    }
}
