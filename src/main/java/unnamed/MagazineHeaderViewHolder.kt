/*
 * Binds a FeedItemCardModel to the package_header layout. bind stores the row in header and shows
 * the cover in imageContainer only when the row has an image and showsImage allows it. It then
 * fills in the title, description and author name. The avatar is shown, circle-cropped, only when
 * the row has a coverImage. Tapping the author area opens the row's sectionLink with the
 * listener's referrer.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.service.Section

/** Header of a magazine feed: cover image, title, description and the curator, who opens on tap. */
open class MagazineHeaderViewHolder(parent: ViewGroup, val listener: PackageItemViewModel) :
    RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.package_header, parent, false)) {
    val imageContainer: View = itemView.findViewById(R.id.package_header_image_container)
    val image: FLMediaView = itemView.findViewById(R.id.package_header_image)
    val title: TextView = itemView.findViewById(R.id.package_header_title)
    val subtitle: TextView = itemView.findViewById(R.id.package_header_subtitle)
    val authorContainer: View = itemView.findViewById(R.id.package_header_author_container)
    val avatar: FLMediaView = itemView.findViewById(R.id.package_header_avatar)
    val author: TextView = itemView.findViewById(R.id.package_header_author)
    lateinit var header: FeedItemCardModel

    init {
        // header is read at tap time, so the tap follows whichever row was bound last; a row
        // without a sectionLink makes the tap do nothing.
        authorContainer.setOnClickListener { header.sectionLink?.let { listener.openValidLink(it, listener.referrer) } }
    }

    /**
     * The method is open, so a subclass can change when the image shows; as written, a bound row
     * that is not a MagazineHeaderItem fails this cast.
     */
    open fun showsImage() = !(header as MagazineHeaderItem).isCompact

    override fun bind(row: FeedRow, section: Section) {
        header = row as FeedItemCardModel
        val context = itemView.context
        val coverImage = header.image?.takeIf { showsImage() }
        imageContainer.visibility = if (coverImage == null) View.GONE else View.VISIBLE
        if (coverImage != null) {
            ImageLoader.with(context).load(coverImage).into(image)
        }
        title.setTextOrHide(header.title)
        subtitle.setTextOrHide(header.description)
        author.setTextOrHide(header.source.author.name)
        avatar.visibility = if (header.coverImage == null) View.GONE else View.VISIBLE
        if (header.coverImage != null) {
            ImageLoader.with(context).circleCrop().load(header.coverImage).into(avatar)
        }
    }
}
