/*
 * Inflates and binds a carousel card for a section link, and wires its tap to the view model's
 * openSection.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.section.item.SectionLinkItemView
import flipboard.model.FeedItem
import flipboard.service.Section

/** One section link in a carousel; a tap opens the section. */
class SectionLinkViewHolder(val linkView: SectionLinkItemView, val section: Section) : RecyclerView.ViewHolder(linkView) {
    fun bind(item: PackageItemModel<FeedItem>, callbacks: PackageItemViewModel, hasProfileOrTopicLinks: Boolean, navFrom: String) {
        // Carousels mixing profiles or topics keep every card framed, so round avatars and covers line up.
        linkView.setIsFullBleed(!hasProfileOrTopicLinks)
        linkView.bindItem(callbacks.feedSection, section, item.data.item)
        // Set on every bind, so a recycled holder always opens the item it was last bound to.
        linkView.setOnClickListener { callbacks.openSection(item, it, navFrom) }
    }

    companion object {
        /**
         * isWide picks the landscape layout; the layout root must be a SectionLinkItemView for the
         * cast, and it is inflated unattached so the RecyclerView can attach it.
         */
        fun create(section: Section, group: ViewGroup, isWide: Boolean) = SectionLinkViewHolder(
            LayoutInflater.from(group.context).inflate(
                if (isWide) R.layout.section_link_item_land else R.layout.section_link_item_core, group, false
            ) as SectionLinkItemView,
            section
        )
    }
}
