/*
 * Turns a feed item into a view history entry timed now and writes it on the IO dispatcher, so the
 * caller returns before the write. The id and type come from the item's valid form, and the
 * publisher name is left null.
 */
package flipboard.history

import flipboard.model.FeedItem
import flipboard.model.toValidItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ViewHistoryHelper {
    /** Records [item] as viewed now; an item that has no valid form is not recorded. */
    @JvmStatic
    fun createAndInsertViewHistoryItem(item: FeedItem) {
        val validItem = item.toValidItem(false) ?: return
        val entry = ViewHistoryEntity(validItem.data.id, System.currentTimeMillis(), validItem, item.title, null, item.sourceDomain, validItem.type)
        CoroutineScope(Dispatchers.IO).launch {
            ViewHistoryDatabase.instance.viewHistoryDao().runInTransaction(entry)
        }
    }
}
