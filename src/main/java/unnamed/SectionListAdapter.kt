package unnamed

import android.content.Context
import flipboard.core.R
import flipboard.service.Section

/** Rows of the JSON explorer for the user's sections: image, title, feed type and item count. */
class SectionListAdapter(sections: List<Section>) : ItemListAdapter<Section>(sections) {
    override fun bindView(context: Context, holder: JsonExplorerItemHolder, item: Section) {
        val request = ImageLoader.with(context)
        request.placeholderResId = R.drawable.light_gray_box
        val image = item.coverItem?.availableImage
        if (image != null) request.load(image) else request.url = item.tocSection.imageUrl
        request.into(holder.image)
        holder.title.text = item.title
        holder.subtitle.text = context.getString(R.string.json_explorer_section_subtitle, item.tocSection.feedType, item.items.size)
    }
}
