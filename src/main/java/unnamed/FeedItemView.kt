/*
 * Contract for views that bind a feed item; its optional layout hooks default to doing nothing.
 */
package unnamed

import android.view.View
import flipboard.model.FeedItem
import flipboard.service.Section

/** A view that shows one feed item on a section page. */
interface FeedItemView {
    fun getView(): View

    /**
     * Nullable, so callers must handle a view that has no item.
     */
    fun getItem(): FeedItem?

    fun bindItem(section: Section?, section2: Section, item: FeedItem)

    /** True when the view fills its whole page, edge to edge. */
    fun isFullBleed(): Boolean = false

    /** Makes room for a carousel header [height] pixels tall laid over the view; true when the view did. */
    fun setHeaderHeight(height: Int): Boolean = false
}
