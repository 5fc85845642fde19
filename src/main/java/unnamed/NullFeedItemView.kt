package unnamed

import android.view.View
import flipboard.model.FeedItem
import flipboard.service.Section

/**
 * Placeholder module with no item: it never scrolls, ignores section changes, yet still reports
 * itself as non-empty.
 */
internal class NullFeedItemView(private val view: SectionCover) : ModuleView {
    override fun canScroll(direction: Int): Boolean {
        return false
    }

    override val item: FeedItem?
        get() = null

    override fun getView(): View {
        return view
    }

    override fun onSectionChanged(section: Section?, prevSection: Section, item: FeedItem) {}
    override fun isEmpty(): Boolean {
        return false
    }
}
