/*
 * Feed type that can build a combined feed from two descriptors, a participant list and a pair.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Pair;

public interface MergeableFeed extends ne1 {
    MergeableFeed combine(AbstractDescriptor descriptor, ArrayList participants, AbstractDescriptor descriptor2, Pair pair);
}
