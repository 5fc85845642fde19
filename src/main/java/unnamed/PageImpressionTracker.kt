/*
 * For the page shown, emits one viewed event carrying the section's remote id and its item count.
 */
package unnamed

import flipboard.gui.section.Group

/** Reports the items of the page now on screen as viewed in their section. */
object PageImpressionTracker {
    @JvmStatic
    fun onPageShown(pageIndex: Int, groups: List<Group>) {
        // An out-of-range index, a group without a section or a group with no items emits nothing.
        val group = groups.getOrNull(pageIndex) ?: return
        val section = group.section ?: return
        if (group.items.isNotEmpty()) {
            SectionUsageTracker.itemViewedEvents.subject.onNext(SectionItemsViewedEvent(section.tocSection.remoteid, group.items.size))
        }
    }
}
