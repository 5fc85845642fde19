/*
 * Wraps a child item view. setChildView must run before bindItem, which keeps the activity item
 * for getItem but binds the child to the item it refers to, so refersTo must not be null.
 */
package flipboard.gui.section.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import flipboard.model.FeedItem
import flipboard.service.Section
import unnamed.FeedItemView

/** An activity item: it shows the view of the item it refers to. */
class ActivityItemView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), FeedItemView {
    private var item: FeedItem? = null
    private lateinit var childView: FeedItemView

    fun setChildView(childView: FeedItemView) {
        this.childView = childView
        // Setting a new child removes the old one first.
        removeAllViews()
        addView(childView.getView())
    }

    override fun getView(): View = this

    override fun getItem(): FeedItem? = item

    override fun bindItem(section: Section?, section2: Section, item: FeedItem) {
        this.item = item
        childView.bindItem(section, section2, item.refersTo!!)
    }
}
