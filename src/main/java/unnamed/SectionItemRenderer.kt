/*
 * Fills the image, title and subtitle of list rows, one per JsonExplorerType in the given set,
 * from the section or feed item given to the constructor. Both are nullable, yet the SECTION rows
 * dereference the section, and the ITEM and ITEM_COMMENTARY rows the item, with !!, so each
 * included type needs its object. TOP rows are left as they are.
 */
package unnamed

import android.content.Context
import android.text.format.DateUtils
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.Image
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * The set becomes the adapter's row list in its iteration order.
 */
class SectionItemRenderer(@JvmField val section: Section?, @JvmField val feedItem: FeedItem?,
                          gl : Set<JsonExplorerType>) : ItemListAdapter<JsonExplorerType>(gl.toList()) {
    public override fun bindView(context: Context, holder: JsonExplorerItemHolder, o: JsonExplorerType) {
        val mediaView = holder.image
        val titleView = holder.title
        val subtitleView = holder.subtitle

        when (o) {
            JsonExplorerType.TOP -> {
            }
            // Shows the logo and the number of the current user's sections.
            JsonExplorerType.ALL_SECTIONS -> {
                mediaView!!.setImageResource(R.drawable.ic_logo)
                titleView!!.setText(R.string.json_explorer_all_sections_title)
                val user = FlipboardManager.instance.currentUser
                subtitleView!!.text = context.getString(R.string.json_explorer_all_sections_subtitle,
                    user.sections.size)
            }
            JsonExplorerType.SECTION -> {
                val section = this.section
                val feedItem = section!!.coverItem
                val tocSection = section.tocSection
                val media: Image?
                if (feedItem != null) {
                    media = feedItem.availableImage
                } else {
                    media = null
                }
                // Prefers the cover item's image; without one, it falls back to the tocSection
                // image URL, so tocSection must then be non-null.
                if (media != null) {
                    val request = ImageLoader.with(context)
                    request.placeholderResId = R.drawable.light_gray_box
                    request.load(media)
                    request.into(mediaView)
                } else {
                    val request = ImageLoader.with(context)
                    request.placeholderResId = R.drawable.light_gray_box
                    request.url = tocSection!!.imageUrl
                    request.into(mediaView)
                }
                titleView!!.text = section.title
                // Combines the tocSection feed type with the number of items the section holds.
                subtitleView!!.text = context.getString(R.string.json_explorer_section_subtitle,
                    tocSection!!.feedType, section.items.size)
            }
            JsonExplorerType.ITEM -> {
                val feedItem = this.feedItem
                val available = feedItem!!.availableImage
                // Without an available image nothing is loaded, so the view keeps whatever image
                // it already had.
                if (available != null) {
                    val request = ImageLoader.with(context)
                    request.placeholderResId = R.drawable.light_gray_box
                    request.load(available)
                    request.into(mediaView)
                }
                // Falls back to the item's text when it has no title.
                titleView!!.text = feedItem.title ?: (feedItem.text)
                // dateCreated is taken as seconds and multiplied by 1000 for DateUtils, so 90
                // becomes 90000 ms; zero or a negative value gives an empty time.
                val timeAgo = feedItem.dateCreated.takeIf { it > 0 }?.let {
                    DateUtils.formatDateTime(context, it * 1000, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
                } ?: ""
                subtitleView!!.text = context.getString(R.string.json_explorer_item_subtitle,
                    feedItem.service, feedItem.type, timeAgo)
            }
            JsonExplorerType.ITEM_COMMENTARY -> {
                val feedItem = this.feedItem
                titleView!!.text = feedItem!!.title ?: (feedItem.text)
                // Commentary rows set no image, only a title or text over a fixed subtitle.
                subtitleView!!.setText(R.string.json_explorer_item_commentary_subtitle)
            }
            else -> Unreachable.unsupported()
        }
    }
}
