/*
 * Updates a key-map state that holds recent item ids in sets under keys, along with a total count
 * and the last item id. A repeat of the last item is only moved, and only when it sits under a key
 * other than keyName. Any other item is added to its key's set, the count is incremented and the
 * last id is recorded. When the count would reach 30, the smallest id across all sets by String
 * order is evicted first.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class RecentItemsUpdater implements Function1 {
    public final RecentItemsCache cache;
    public final String itemId;
    public final String keyName;
    public final TypedKeyMap.Key key;

    public RecentItemsUpdater(RecentItemsCache cache, String itemId, String keyName, TypedKeyMap.Key key) {
        this.cache = cache;
        this.itemId = itemId;
        this.keyName = keyName;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        RecentItemsCache cache = this.cache;
        String itemId = this.itemId;
        String keyName = this.keyName;
        TypedKeyMap.Key key = this.key;
        MutableKeyMap state = (MutableKeyMap) obj;
        Long zero = 0L;
        if (((String) KeyMaps.getOrDefault(state, RecentItemsCache.LAST_ITEM_KEY, "")).equals(itemId)) {
            TypedKeyMap.Key existing = cache.findKey(state, itemId);
            // When findKey gives null or the item already sits under keyName, null is returned and
            // the state is left unchanged.
            if (existing == null || existing.name.equals(keyName)) {
                return null;
            }
            // Same item again under another key: move it to this key
            synchronized (cache) {
                cache.removeItem(state, itemId);
                // A copy of the stored set is changed and stored back, rather than changing the
                // stored set in place.
                HashSet hashSet = new HashSet<>((Collection) KeyMaps.getOrDefault(state, key, new HashSet<>()));
                hashSet.add(itemId);
                state.set(key, hashSet);
            }
            return null;
        }
        TypedKeyMap.Key<Long> countKey = RecentItemsCache.COUNT_KEY;
        long count = (Long) KeyMaps.getOrDefault(state, countKey, zero);
        // Eviction happens only when count + 1 equals 30 exactly. For example, at count 29 one id
        // is evicted and count becomes 28, then the add below stores 29, so the total stays at 29.
        if (count + 1L == 30L) {
            // Limit reached: evict the smallest stored value across all sets
            synchronized (cache) {
                // The count is read again under the lock, and this value is the one decremented.
                long currentCount = (Long) KeyMaps.getOrDefault(state, countKey, zero);
                String evictKeyName = "";
                Set evictSet = new HashSet<>();
                String oldest = null;
                // The scan covers every Set value in the map. The strictly smaller test keeps the
                // first id seen on ties, and records which key and set hold the smallest id.
                for (Map.Entry entry : state.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        Set value = (Set) entry.getValue();
                        for (String candidate : (Set<String>) value) {
                            if (oldest != null && oldest.compareTo(candidate) <= 0) {
                                continue;
                            }
                            evictKeyName = ((TypedKeyMap.Key) entry.getKey()).name;
                            oldest = candidate;
                            evictSet = value;
                        }
                    }
                }
                // The chosen set is copied without the evicted id and stored under a key rebuilt
                // from its name.
                HashSet remaining = new HashSet<>(evictSet);
                remaining.remove(oldest);
                state.set(new TypedKeyMap.Key<>(evictKeyName), remaining);
                TypedKeyMap.Key countKey2 = RecentItemsCache.COUNT_KEY;
                count = currentCount - 1L;
                state.put(countKey2, count);
            }
        }
        // If itemId is already in the set, the set keeps its size but the count still rises by
        // one.
        HashSet hashSet = new HashSet<>((Collection) KeyMaps.getOrDefault(state, key, new HashSet<>()));
        hashSet.add(itemId);
        state.set(key, hashSet);
        state.put(RecentItemsCache.COUNT_KEY, count + 1L);
        state.put(RecentItemsCache.LAST_ITEM_KEY, itemId);
        return null;
    }
}
