package unnamed

import java.util.ArrayList

/**
 * Holds a list of items with flags for expanded and loading.
 */
class ItemListState(val items: ArrayList<Any>, var expanded: Boolean) {
    var loading: Boolean = false
}
