/*
 * View holder for the sponsor header row, inflated from package_sponsor_header. Binding casts the
 * row to SponsorHeaderItem, so any other row type throws ClassCastException. The item's image is
 * loaded circle-cropped into the icon view, or the icon is hidden when there is no image. The
 * title always fills the name view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.service.Section

class SponsorHeaderViewHolder(group: ViewGroup) : RowViewHolder(
    LayoutInflater.from(group.context)
        .inflate(R.layout.package_sponsor_header, group, false)
) {
    val imageView: FLMediaView = itemView.findViewById(R.id.package_sponsor_header_icon)
    val nameView: TextView = itemView.findViewById(R.id.package_sponsor_header_name)

    override fun bind(item: FeedRow, section: Section) {
        val model = item as SponsorHeaderItem
        imageView.reset()
        model.image?.let {
            // Visibility is set again here because an earlier bind of this recycled holder may
            // have set the icon to GONE.
            imageView.setVisibility(View.VISIBLE)

            ImageLoader.with(itemView.context).apply {
                // Sponsor logos are cropped to a circle.
                circleCrop()
                load(it)
                into(imageView)
            }
        } ?: run { imageView.setVisibility(View.GONE) }
        nameView.setText(model.title)
    }
}
