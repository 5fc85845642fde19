package unnamed

import flipboard.model.FeedItem
import java.util.ArrayList

/**
 * Holds a list of items with flags for mergePending and loading.
 */
class ItemListState(val items: ArrayList<FeedItem>, var mergePending: Boolean) {
    var loading: Boolean = false
}
