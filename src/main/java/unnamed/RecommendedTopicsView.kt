/*
 * Builds a vertical list for each bound feed item. Binding clears the old lines, adds a title
 * line, then adds one tappable line for each child item that converts to a valid section link,
 * skipping the rest. A tap launches the linked section, passing the second bound section to the
 * builder.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.model.toValidSectionLink
import flipboard.service.Section

/** Page item listing recommended topics under the group's title; a tap opens the topic. */
class RecommendedTopicsView(context: Context, parent: ViewGroup) : LinearLayout(context), FeedItemView {
    var viewUsageTracker: SectionUsageTracker? = null
    private var item: FeedItem? = null

    init {
        orientation = VERTICAL
        // The width is copied from the parent once, at construction, so a parent not yet measured
        // gives zero.
        layoutParams = ViewGroup.LayoutParams(parent.width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getView() = this

    override fun getItem() = item

    override fun bindItem(section: Section?, section2: Section, item: FeedItem) {
        this.item = item
        removeAllViews()
        addView(TextView(context).apply { setTextOrHide(item.title) })
        item.items.orEmpty().forEach { topic ->
            val link = topic.toValidSectionLink() ?: return@forEach
            addView(TextView(context).apply {
                text = topic.title
                setOnClickListener { SectionFragmentBuilder.fromValidSectionLink(link, null, section2).launch(context, "layout") }
            })
        }
    }
}
