/*
 * Row holder for the package "see more" layout. The constructor inflates the row, installs a click
 * listener that receives this holder and renders the label's text as HTML. bind only stores the
 * row's link in feedItems.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.parseAsHtml
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.Section

class SeeMoreViewHolder constructor(group: ViewGroup, val callbacks: PackageItemViewModel) :
    RowViewHolder(LayoutInflater.from(group.context).inflate(R.layout.package_see_more, group, false)) {
    var feedItems: GroupSectionLink<FeedItem>? = null

    init {
        val seeMoreText = itemView.findViewById<TextView>(R.id.package_see_more_text)
        itemView.setOnClickListener(SeeMoreClickListener(this))
        seeMoreText.text = seeMoreText.text.toString().parseAsHtml()
    }

    override fun bind(listItem: FeedRow, section: Section) {
        // Throws ClassCastException if the row is any FeedRow other than a SeeMoreFeedRow.
        this.feedItems = (listItem as SeeMoreFeedRow).link
    }
}
