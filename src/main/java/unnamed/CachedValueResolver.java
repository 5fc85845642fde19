/*
 * Memoizes integer values per BitOffset for one BitReader; the caller passes in which map to use,
 * exposureValueCache or shutterValueCache.
 */
package unnamed;

import java.util.EnumMap;
import java.util.function.Function;

public final class CachedValueResolver {
    public final EnumMap<BitOffset, Integer> exposureValueCache = new EnumMap<>(BitOffset.class);
    public final EnumMap<BitOffset, Integer> shutterValueCache = new EnumMap<>(BitOffset.class);
    public final BitReader owner;

    public CachedValueResolver(BitReader bitReader) {
        this.owner = bitReader;
    }

    // Only cacheable offsets are stored; the rest are computed every time.
    public final Integer getOrCompute(BitOffset bitOffset, EnumMap<BitOffset, Integer> enumMap, Function<BitReader, Integer> function) {
        // Offsets that are not cacheable skip the map, so the function runs against owner on each
        // such call.
        if (!bitOffset.isCacheable()) {
            return function.apply(this.owner);
        }
        Integer num = enumMap.get(bitOffset);
        // A computed null is stored, but get cannot tell it from a missing key, so it is computed
        // again on the next call.
        if (num == null) {
            Integer apply = function.apply(this.owner);
            enumMap.put(bitOffset, apply);
            return apply;
        }
        return num;
    }
}
