/*
 * Binds the section nested in each FeedItem to a tile inflated from magazine_tile, which supplies
 * its title, image and id. The carousel's own section is kept for the launch, both as the source
 * section and as the id that goes with the navigation.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/** The magazines of a carousel card; tapping one opens it as a section. */
class MagazineCarouselAdapter(val section: Section, val items: List<FeedItem>) :
    RecyclerView.Adapter<MagazineCarouselAdapter.MagazineHolder>() {

    class MagazineHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: FLMediaView = itemView.findViewById(R.id.magazine_tile_image)
        val titleView: TextView = itemView.findViewById(R.id.magazine_tile_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MagazineHolder(LayoutInflater.from(parent.context).inflate(R.layout.magazine_tile, parent, false))

    override fun onBindViewHolder(holder: MagazineHolder, position: Int) {
        // The item's section may be null; then the title shows empty and the click does nothing.
        val magazine = items[position].section
        holder.titleView.text = magazine?.title
        ImageLoader.with(holder.itemView.context).load(magazine?.tileImage).into(holder.imageView)
        // The listener is set again on every bind, replacing the previous position's, so a
        // recycled tile opens its current magazine.
        holder.itemView.setOnClickListener {
            magazine?.remoteid?.let {
                // The launch carries NAV_FROM_LAYOUT and the carousel section's remoteid as where
                // the tap came from.
                SectionFragmentBuilder.fromSectionId(it, magazine.title, sourceSection = section)
                    .launch(holder.itemView.context, UsageEvent.NAV_FROM_LAYOUT, section.remoteid)
            }
        }
    }

    override fun getItemCount() = items.size
}
