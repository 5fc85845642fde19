/*
 * Shows a group header row in a TV home list. It inflates the header layout and binds the header's
 * title. The view-all control is visible only when the header has a section link, and clicks on it
 * go to a listener built from this holder and the action listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R

class GroupHeaderViewHolder(parent: ViewGroup, actionListener: TvHomeView.TvHomeListener) : ItemViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.flipboard_tv_home_group_header, parent, false)) {

    val titleView: TextView = itemView.findViewById(R.id.flipboard_tv_home_group_header_title)
    val viewAllView: View = itemView.findViewById(R.id.flipboard_tv_home_group_header_view_all)
    lateinit var groupHeaderItem: ItemHeader

    init {
        viewAllView.setOnClickListener(GroupHeaderClickListener(this, actionListener))
    }

    override fun bindItem(item: SectionItem) {
        // The cast throws ClassCastException for any other SectionItem, and groupHeaderItem stays
        // unset until the first bind, so reading it earlier throws.
        this.groupHeaderItem = (item as ItemHeader)

        titleView.text = item.title
        viewAllView.visibility = if (groupHeaderItem.sectionLink != null) View.VISIBLE else View.GONE
    }
}
