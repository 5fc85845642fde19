package unnamed

import flipboard.activities.BaseViewModel
import flipboard.service.FlipboardManager

/**
 * Exposes three maps and a flag through the change-tracker contract; clearChanges sets loaded to
 * true, which is what hasPendingChanges then reports.
 */
class PageState(val host: Repository, val service: FlipboardManager) : BaseViewModel(), ChangeTracker {

    var loaded = false

    val pagesByKey = LinkedHashMap<Any,Any>()

    var key = "unknown"

    val extras = LinkedHashMap<Any,Any>()
    val results = LinkedHashMap<Any,Any>()

    override fun getAddedItems(): LinkedHashMap<Any,Any> {
        return results
    }

    override fun hasPendingChanges(): Boolean {
        return loaded
    }

    override fun clearChanges() {
        loaded = true
    }

    override fun getUpdatedItems(): LinkedHashMap<Any,Any> {
        return this.pagesByKey
    }

    override fun getRemovedItems(): LinkedHashMap<Any,Any> {
        return this.extras
    }

    override fun getSnapshotId(): String {
        return key
    }
}
