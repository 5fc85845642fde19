/*
 * Picks the fetch for a section by whether it holds items: an empty section gets a full refresh,
 * otherwise the next page is requested with significant passed along.
 */
package flipboard.service

/** Starts fetching a section's items: its first page when it has none, else the next page. */
object SectionFetcher {
    @JvmStatic
    @JvmOverloads
    fun loadMoreItems(section: Section, significant: Boolean, hasLayout: Boolean = false, isSingleUrl: Boolean = false) {
        if (section.items.isEmpty()) {
            FeedUpdater.refreshSection(section, false, true)
        } else {
            FeedUpdater.loadMoreItems(section, significant)
        }
    }
}
