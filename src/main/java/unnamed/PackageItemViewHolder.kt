/*
 * Binds a post row into a title, a subtitle and its first image, and opens the row's item as a
 * section on click. The row is stored on bind and read by the click listener. A click before the
 * first bind therefore fails on the uninitialized row.
 */
package unnamed

import android.view.View
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.service.Section

/** Holder for a generic post (link, audio, image or album item) in the small, medium/large or full-page layout. */
class PackageItemViewHolder(
    val callbacks: PackageItemViewModel,
    view: View,
    section: Section,
    val fullPage: Boolean,
    val small: Boolean
) : RowViewHolder(view) {
    val image: FLMediaView = view.findViewById(R.id.package_item_generic_image)
    val title: TextView = view.findViewById(R.id.package_item_generic_title)
    val subtitle: TextView = view.findViewById(R.id.package_item_generic_subtitle)
    lateinit var row: PostRow

    init {
        view.setOnClickListener { callbacks.openSection(row.item, it, callbacks.referrer) }
    }

    override fun bind(row: FeedRow, section: Section) {
        // Any row that is not a PostRow fails here with ClassCastException.
        this.row = row as PostRow
        row.markSeen()
        // A header of 3 with the title Foo shows as "3. Foo". With no header, the title stands
        // alone.
        title.text = row.header?.let { "$it. ${row.title}" } ?: row.title
        // Small cards keep to the title; the others add the subtitle or the section it came from.
        subtitle.setTextOrHide(if (small) null else row.subtitle ?: row.sectionTitle)
        val firstImage = row.images?.firstOrNull()
        // The image view is hidden when the row has no images. Otherwise only the first image is
        // loaded.
        image.visibility = if (firstImage == null) View.GONE else View.VISIBLE
        if (firstImage != null) {
            ImageLoader.with(itemView.context).load(firstImage).into(image)
        }
    }
}
