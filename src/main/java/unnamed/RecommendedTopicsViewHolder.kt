/*
 * A row holder that rebuilds its vertical list on every bind: a group-name line, then a tappable
 * line for each group item that is a feed section item, in order, with other items skipped. A tap
 * launches the topic's section link with the bound section.
 */
package unnamed

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.activities.FlipboardActivity
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.Section

/** Card listing a group of recommended topics under the group's name; a tap opens the topic. */
class RecommendedTopicsViewHolder(val activity: FlipboardActivity, parent: ViewGroup, width: Int) :
    RowViewHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
    val list = itemView as LinearLayout

    override fun bind(row: FeedRow, section: Section) {
        // bind requires a card row; any other row type makes the cast throw.
        val group = (row as RecommendedTopicsCardItem).groupLink
        list.removeAllViews()
        list.addView(TextView(activity).apply { setTextOrHide(group.groupName) })
        group.items.filterIsInstance<FeedSectionItem<FeedItem>>().forEach { topic ->
            list.addView(TextView(activity).apply {
                text = topic.title
                setOnClickListener {
                    SectionFragmentBuilder.fromValidSectionLink(topic.sectionLink, null, section).launch(activity, "layout")
                }
            })
        }
    }
}
