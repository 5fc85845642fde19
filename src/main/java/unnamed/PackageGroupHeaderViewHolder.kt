/*
 * Binds a package group header row: it shows the title and an optional subtitle, and it wires the
 * opt-out control once at construction to a listener that receives this holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.service.Section

class PackageGroupHeaderViewHolder(group: ViewGroup, val callback: PackageItemViewModel) :
    RowViewHolder(
        LayoutInflater.from(group.context).inflate(R.layout.package_group_header, group, false)
    ) {

    lateinit var groupHeaderItem: GroupHeaderItem
    val titleView: TextView = itemView.findViewById(R.id.package_group_header_title)
    val subtitleView: TextView = itemView.findViewById(R.id.package_group_header_subtitle)
    val optOutView: View = itemView.findViewById(R.id.package_group_header_opt_out)

    init {
        optOutView.setOnClickListener(GroupHeaderOptOutClickListener(this))
    }

    override fun bind(row: FeedRow, section: Section) {
        // The row must be a GroupHeaderItem; any other FeedRow makes this cast throw
        // ClassCastException.
        groupHeaderItem = row as GroupHeaderItem
        titleView.text = groupHeaderItem.title
        subtitleView.setTextOrHide(groupHeaderItem.subtitle)

        // The opt-out control shows only when the header has a title and its section link's item
        // carries an opt-out link.
        optOutView.visibility =
            if (groupHeaderItem.title != null && groupHeaderItem.groupSectionLink.data.item
                    .optOutSectionLink != null
            ) View.VISIBLE else View.GONE
    }
}
