/*
 * Shows a section's feed items in a RecyclerView, diffing items with
 * FeedItem.diffUtilItemCallback. Every holder gets the tile type fixed at construction. That is
 * either a StandardSquareTile, or a tall tile inflated from a layout whose image, title and two
 * subtitle views are looked up by id. Binding hands the item at the position to the holder's
 * binder.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import flipboard.core.R
import flipboard.gui.section.item.StandardSquareTile
import flipboard.model.FeedItem
import flipboard.service.Section

class SectionCarouselAdapter(
    val viewType: TileType,
    val section: Section
) : ListAdapter<FeedItem, SectionTileHolder>(FeedItem.diffUtilItemCallback) {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SectionTileHolder {
        val view = when (viewType) {
            TileType.STANDARD_SQUARE -> StandardSquareTile(viewGroup.context)
            TileType.TALL -> {
                val context = viewGroup.context
                val view = StyledAttributeView(context, null, 0)
                // The layout is inflated into the new view itself, so the findViewById calls below
                // search its children.
                View.inflate(
                    context,
                    R.layout.tall_discovery_carousel_item,
                    view
                )
                view.imageView = view.findViewById(R.id.tile_image_view)
                view.titleView = view.findViewById(R.id.tile_title_view)
                view.primarySubTitleView = view.findViewById(R.id.tile_primary_subtitle_view)
                view.secondarySubTitleView = view.findViewById(R.id.tile_secondary_subtitle_view)
                view
            }
        }
        return SectionTileHolder(view, section)
    }

    override fun onBindViewHolder(holder: SectionTileHolder, pos: Int) {
        holder.binder.bind(getItem(pos))
    }
}
