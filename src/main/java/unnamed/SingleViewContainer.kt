/*
 * Adapts a view that is already built to FeedItemView: it returns that view, reports no item, and
 * ignores binding.
 */
package unnamed

import android.view.View
import flipboard.model.FeedItem
import flipboard.service.Section

/** Puts a view that is already bound on a section page. */
class SingleViewContainer(private val view: View) : FeedItemView {
    override fun getView(): View = view

    override fun getItem(): FeedItem? = null

    override fun bindItem(section: Section?, section2: Section, item: FeedItem) {}
}
