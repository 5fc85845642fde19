/*
 * Prunes a typed preference map down to the current time bucket. Each set-valued entry that holds
 * the current bucket is replaced by a one-element set of it, and each other set-valued entry is
 * removed. The count of kept entries is written under COUNT_KEY, or that key is removed when none
 * are kept.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class ExpiredSetPruner implements Function1 {
  public final TimeBucketStore owner;

  public ExpiredSetPruner(TimeBucketStore owner) {
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object obj) {
    MutableTypedKeyMap prefs = (MutableTypedKeyMap) obj;
    TypedKeyMap.Key key = TimeBucketStore.COUNT_KEY;
    Map map = prefs.asMap();
    Map backingMap = prefs.backingMap;
    long count = 0;
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      if ((entry.getValue() instanceof Set)) {
        TypedKeyMap.Key key2 = (TypedKeyMap.Key) entry.getKey();
        Set set = (Set) entry.getValue();
        // The time and the bucket are computed again for each entry, not once for the whole pass.
        long currentTimeMillis = System.currentTimeMillis();
        String bucket = this.owner.bucketFor(currentTimeMillis);
        if (set.contains(bucket)) {
          // Keep only the current bucket in the stored set.
          Object[] elements = {bucket};
          HashSet kept = new HashSet<>(1);
          Object element = elements[0];
          Objects.requireNonNull(element);
          // A new empty set cannot already hold the bucket, so add succeeds and the failure branch
          // is not taken.
          if (!kept.add(element)) {
            Failures.fail("duplicate element: " + element);
            return null;
          }
          prefs.set(key2, Collections.unmodifiableSet(kept));
          count++;
        } else {
          prefs.checkMutable();
          backingMap.remove(key2);
        }
      }
    }
    // For example, with current bucket b1, the entries a:[b1,b0] and c:[b0] become a:[b1], c is
    // dropped, and the count stored is 1.
    if (count == 0) {
      prefs.checkMutable();
      backingMap.remove(key);
    } else {
      prefs.set(key, Long.valueOf(count));
    }
    return null;
  }
}
