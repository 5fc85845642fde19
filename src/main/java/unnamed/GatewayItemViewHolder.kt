/*
 * Binds one section item of a franchise row into a single gateway card. bind loads the tile image,
 * wires the tile click and shows the header from the row key. It then picks the tile aspect ratio
 * and switches on the item's feed type to set the title, type label, indicator, description and
 * author views. bindAvatar loads the circular avatar, or hides it, for the branches that call it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.flipboard.data.models.ValidImage

import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem
import flipboard.service.Section

class GatewayItemViewHolder(group: ViewGroup, val callbacks: PackageItemViewModel): RowViewHolder(
        LayoutInflater.from(group.context).inflate(R.layout.package_group_gateway_item_single, group, false)) {
    /**
     * Each view is looked up once, when the holder is created, and reused for every later bind.
     */
    val tileImage: FLMediaView = itemView.findViewById(R.id.package_franchise_single_gateway_item_tile_image)
    val typeIndicator: ImageView = itemView.findViewById(R.id.package_franchise_carousel_item_type_indicator_image)
    val headerText: TextView = itemView.findViewById(R.id.package_franchise_single_gateway_item_header)
    val typeText: TextView = itemView.findViewById(R.id.package_franchise_carousel_item_type)
    val titleText: TextView = itemView.findViewById(R.id.package_franchise_single_gateway_item_title)
    val descriptionText: TextView = itemView.findViewById(R.id.package_franchise_single_gateway_item_description)
    val authorContainer: LinearLayout = itemView.findViewById(R.id.package_franchise_single_gateway_item_author_detail_container)
    val authorAvatar: FLMediaView = itemView.findViewById(R.id.package_franchise_carousel_item_author_avatar)
    val bylineText: TextView = itemView.findViewById(R.id.package_franchise_carousel_item_author_byline)
    override fun bind(row: FeedRow, section: Section) {
        val franchiseFeedState: FranchiseFeedState = row as FranchiseFeedState
        // Rows whose source isn't a FeedSectionItem return before any view is touched; because of
        // erasure, the cast does not check the generic argument.
        val source = franchiseFeedState.source as? FeedSectionItem<FeedItem> ?: return
        val context: Context = this.itemView.context
        val flMediaViewRequest = ImageLoader.with(context)
        val source2: FeedSectionItem<FeedItem> = source
        val request = source2.data
        val flTextSegment = source2.title
        val authorInfo = source2.authorItem
        // The tile image is loaded for every feed type, including a null one.
        flMediaViewRequest.load(source2.image)
        flMediaViewRequest.into(tileImage)
        tileImage.setOnClickListener(SectionOpenClickListener(this, source))
        headerText.setTextOrHide(franchiseFeedState.key)
        val description = request.item.description
        val flDescription: ValidImage? = authorInfo.image
        val byline = authorInfo.name
        val str = source2.feedType

        // Only topic and profile get a square tile; any other non-null type, such as bundle or
        // magazine, gets 4:5. A null type leaves the ratio as an earlier bind set it.
        if (str != null) {
            if (str != "topic" && str != "profile") {
                val layoutParams = tileImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = "4:5"
            } else {
                val layoutParams = tileImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = "1:1"
            }
        }
        // A null feed type stops here, after the image, click listener and header are bound but
        // before any text or author view changes.
        if (str == null) {
            return
        }
        when (str) {
            "bundle" -> {
                // Bundle and magazine bind the same way, except that the bundle label comes from
                // getText, which keeps styled text, while magazine uses getString.
                titleText.setTextOrHide(flTextSegment)
                typeText.setTextOrHide(context.getText(R.string.profile_metric_packages_singular))
                typeIndicator.visibility = View.VISIBLE
                descriptionText.setTextOrHide(description)
                bindAvatar(flDescription, context)
                // The byline formats the author name into the magazine byline string; without a
                // name the whole author row is hidden.
                if (byline != null) {
                    authorContainer.visibility = View.VISIBLE
                    bylineText.setTextOrHide(StringFormatter.format(itemView.context.getString(R.string.toc_magazine_byline), byline))
                } else {
                    // GONE takes no space in the layout.
                    authorContainer.visibility = View.GONE
                }
            }
            "profile" -> {
                // Profiles put the item's own description in the byline slot and make the author
                // row visible unconditionally.
                typeIndicator.visibility = View.GONE
                descriptionText.visibility = View.GONE
                titleText.setTextOrHide(flTextSegment)
                typeText.setTextOrHide(context.getText(R.string.section_gateway_type_profile))
                bindAvatar(flDescription, context)
                authorContainer.visibility = View.VISIBLE
                bylineText.setTextOrHide((request.item as FeedItem).description)
            }
            "magazine" -> {
                titleText.setTextOrHide(flTextSegment)
                typeText.setTextOrHide(context.getString(R.string.section_gateway_type_magazine))
                typeIndicator.visibility = View.VISIBLE
                descriptionText.setTextOrHide(description)
                bindAvatar(flDescription, context)
                if (byline != null) {
                    authorContainer.visibility = View.VISIBLE
                    bylineText.setTextOrHide(StringFormatter.format(itemView.context.getString(R.string.toc_magazine_byline), byline))
                } else {
                    authorContainer.visibility = View.GONE
                }
            }
            "topic" -> {
                // Topics hide the author row and never call bindAvatar; the title goes through
                // HtmlUtil.toDisplayText and is assigned directly rather than through
                // setTextOrHide.
                typeIndicator.visibility = View.GONE
                authorContainer.visibility = View.GONE
                descriptionText.visibility = View.GONE
                titleText.text = HtmlUtil.toDisplayText(flTextSegment)
                typeText.setTextOrHide(context.getString(R.string.section_gateway_type_topic))
            }
            else -> {
                // Unrecognized types keep only the title and description, hiding the indicator,
                // type label and author row.
                typeIndicator.visibility = View.GONE
                authorContainer.visibility = View.GONE
                typeText.visibility = View.GONE
                titleText.setTextOrHide(flTextSegment)
                descriptionText.setTextOrHide(description)
            }
        }
    }

    fun bindAvatar(image: ValidImage?, context: Context) {
        // A null image hides the avatar view instead of loading anything.
        if (image != null) {
            // VISIBLE is set again here because a recycled holder may have hidden
            // the avatar.
            authorAvatar.visibility = View.VISIBLE
            val flMediaViewRequest2 = ImageLoader.with(context)
            flMediaViewRequest2.circleCrop()
            flMediaViewRequest2.load(image)
            flMediaViewRequest2.into(authorAvatar)
            return
        }
        authorAvatar.visibility = View.GONE
    }
}
