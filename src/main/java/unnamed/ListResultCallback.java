/*
 * Callback receiving a list of items and, separately, an updated list of tag strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ListResultCallback {
    void onItemsReceived(ArrayList arrayList);
    void onTagsUpdated(List<String> list);
}
