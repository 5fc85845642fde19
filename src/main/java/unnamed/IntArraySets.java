/*
 * Static accessor that returns the set from CharsetUtil.getEmojiConsistencySet.
 */
package unnamed;

import java.util.Set;

public final class IntArraySets {
    public static Set<int[]> getAll() {
        return CharsetUtil.getEmojiConsistencySet();
    }
}
