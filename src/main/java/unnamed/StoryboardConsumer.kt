/*
 * Replaces the profile page's storyboard tiles with the packages in the response, then refreshes
 * the adapter.
 */
package unnamed

import flipboard.model.ListStoryboardsResponse

/** Fills the profile page's storyboard tiles from the user's storyboard list. */
internal class StoryboardConsumer(private val page: ProfilePageView) : CheckedConsumer<ListStoryboardsResponse> {
    override fun accept(t: ListStoryboardsResponse) {
        with(page.emptyStateView) {
            items.clear()
            // Packages that don't convert to a TOC section are skipped. A null packages field
            // leaves the list empty after the clear.
            t.packages?.mapNotNullTo(items) { it.toTocSection()?.let(::TocSectionHolder) }
            adapter.notifyDataSetChanged()
        }
    }
}
