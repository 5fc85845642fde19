package unnamed

import flipboard.activities.BaseViewModel
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * The state the section pages of one screen share: usage trackers, paused sections and saved
 * positions by section, the nav-from and whether the preselected item was opened.
 */
class PageState(val branchManager: BranchService? = null, val flipboardManager: FlipboardManager = FlipboardManager.instance) : BaseViewModel(), ChangeTracker {

    var itemOpened = false

    val pagesByKey = LinkedHashMap<Section, SectionUsageTracker>()

    var navFrom = "unknown"

    val extras = LinkedHashMap<Section, Boolean>()
    val results = LinkedHashMap<Section, String?>()

    override fun savedPositions(): LinkedHashMap<Section, String?> {
        return results
    }

    override fun isPreselectHandled(): Boolean {
        return itemOpened
    }

    override fun markPreselectHandled() {
        itemOpened = true
    }

    override fun usageTrackers(): LinkedHashMap<Section, SectionUsageTracker> {
        return this.pagesByKey
    }

    override fun pausedSections(): LinkedHashMap<Section, Boolean> {
        return this.extras
    }

    override fun navFrom(): String {
        return navFrom
    }
}
