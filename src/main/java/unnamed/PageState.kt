package unnamed

import flipboard.activities.BaseViewModel
import flipboard.service.FlipboardManager

/**
 * Exposes three maps and a flag through the change-tracker contract; clearChanges sets itemOpened to
 * true, which is what hasPendingChanges then reports.
 */
class PageState(val branchManager: Repository? = null, val flipboardManager: FlipboardManager = FlipboardManager.instance) : BaseViewModel(), ChangeTracker {

    var itemOpened = false

    val pagesByKey = LinkedHashMap<Any,Any>()

    var navFrom = "unknown"

    val extras = LinkedHashMap<Any,Any>()
    val results = LinkedHashMap<Any,Any>()

    override fun getAddedItems(): LinkedHashMap<Any,Any> {
        return results
    }

    override fun hasPendingChanges(): Boolean {
        return itemOpened
    }

    override fun clearChanges() {
        itemOpened = true
    }

    override fun getUpdatedItems(): LinkedHashMap<Any,Any> {
        return this.pagesByKey
    }

    override fun getRemovedItems(): LinkedHashMap<Any,Any> {
        return this.extras
    }

    override fun getSnapshotId(): String {
        return navFrom
    }
}
