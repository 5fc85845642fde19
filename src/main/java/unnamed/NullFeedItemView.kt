/*
 * Placeholder module view that wraps a section cover: it holds no item, never scrolls, never
 * reports empty and ignores binding.
 */
package unnamed

import android.view.View
import flipboard.model.FeedItem
import flipboard.service.Section

internal class NullFeedItemView(private val view: SectionCover) : ModuleView {
    fun canScroll(direction: Int): Boolean {
        return false
    }

    override fun getItem(): FeedItem? = null

    override fun getView(): View {
        return view
    }

    override fun bind(section: Section?, prevSection: Section, item: FeedItem) {}
    fun isEmpty(): Boolean {
        return false
    }
}
