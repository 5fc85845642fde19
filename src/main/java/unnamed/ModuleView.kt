/*
 * Routes FeedItemView.bindItem to bind, so implementers write one method; the other members
 * default to false for views that need none.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section

/** An item view that binds its item through [bind]; section pages hold it as a [FeedItemView]. */
interface ModuleView : FeedItemView {
    fun hasHeaderAt(n: Int): Boolean = false

    fun onVisibilityChanged(action: Boolean): Boolean = false

    fun bind(from: Section?, to: Section, item: FeedItem)

    override fun bindItem(section: Section?, section2: Section, item: FeedItem) = bind(section, section2, item)

    fun hasPendingUpdate(): Boolean = false
}
