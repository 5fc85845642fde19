package unnamed

import flipboard.gui.section.SectionPaginator
import flipboard.service.Section
import io.reactivex.rxjava3.functions.Consumer

/**
 * Feeds a section's fetch events into its paginator. The first item of a refresh replaces the
 * pages built so far; every item and the end of a fetch build the pages that are due.
 */
class PaginatorItemConsumer(private val paginator: SectionPaginator, private val refreshing: ToxicWarningState) : Consumer<Section.Event> {
    override fun accept(event: Section.Event) {
        synchronized(paginator) {
            when (event) {
                is Section.Event.FetchStarted -> if (!event.isLoadMore) refreshing.value = true
                is Section.Event.ItemAdded -> {
                    if (refreshing.value) {
                        refreshing.value = false
                        paginator.setUngroupedItems(emptyList())
                        paginator.setGroups(listOf(paginator.loadingGroup))
                    }
                    paginator.setUngroupedItems(paginator.ungroupedItems + event.item)
                    SectionPaginator.refreshPageLimit(paginator)
                }
                is Section.Event.FetchEnded -> {
                    SectionPaginator.refreshPageLimit(paginator)
                    paginator.maybeFetchMore(paginator.currentPage)
                }
                else -> Unit
            }
        }
    }
}
