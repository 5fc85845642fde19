/*
 * Contract for a keyed collection: converts between positions and long keys, reports its size and
 * returns the items stored under a key.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    int indexOf(long key);

    long keyAt(int index);

    int getSize();

    List<SourceItem> itemsAt(long key);
}
