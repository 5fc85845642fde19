/*
 * A process-wide map from a section's remote id to its sidebar groups. save replaces any earlier
 * list, and clear removes the entry by the section's toc remote id.
 */
package unnamed

import flipboard.model.SidebarGroup
import flipboard.service.Section

/** The sidebar groups last received for each section. */
object ItemCache {
    private val sidebars = HashMap<String, List<SidebarGroup>>()

    val sidebarStore: Lazy<ItemCache> = lazyOf(this)

    fun save(groups: List<SidebarGroup>, remoteId: String) {
        sidebars[remoteId] = groups
    }

    fun clear(section: Section) {
        sidebars.remove(section.tocSection.remoteid)
    }
}
