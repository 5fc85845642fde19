/*
 * Binds a Section into a row holder: cover image, title, and a subtitle based on item count.
 */
package unnamed

import android.content.Context
import flipboard.core.R
import flipboard.service.Section

class SectionItemBinder(list: MutableList<*>) : ItemListAdapter<Any?>(list) {
    override fun bindView(context: Context, holder: JsonExplorerItemHolder, item: Any?) {
        // Every item must be a Section; the cast throws for null or another type.
        val section = item as Section

        val imageView = holder.image
        val tocSection = section.tocSection
        val coverItem = section.coverItem

        // The cover item's image is preferred; without a cover item or image, the
        // table-of-contents image URL loads instead.
        val coverImage = coverItem?.let { it.availableImage }
        if (coverImage != null) {
            ImageLoader.with(context).apply {
                placeholderResId = R.drawable.light_gray_box
                load(coverImage)
                into(imageView)
            }
        } else {
            ImageLoader.with(context).apply {
                placeholderResId = R.drawable.light_gray_box
                url = tocSection.imageUrl
                into(imageView)
            }
        }

        holder.title.text = section.title
        val numItems = section.items.size
        val subtitleView = holder.subtitle
        // Zero items shows the empty-section string; otherwise the format receives feed type, then
        // the count.
        if (numItems == 0) {
            subtitleView.setText(R.string.json_explorer_section_subtitle_empty)
        } else {
            subtitleView.text = context.getString(
                R.string.json_explorer_section_subtitle,
                tocSection.feedType,
                numItems)
        }
    }
}
