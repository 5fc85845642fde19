/*
 * Binds each FeedItem into a JSON explorer row. It loads the item's image if there is one, then
 * fills the title and a formatted subtitle.
 */
package unnamed

import android.content.Context
import android.text.format.DateUtils
import flipboard.core.R
import flipboard.model.FeedItem

/** Rows of the JSON explorer for the items of a section: image, title and service, type and time. */
class FeedItemAdapter(items: List<FeedItem>) : ItemListAdapter<FeedItem>(items) {
    override fun bindView(context: Context, holder: JsonExplorerItemHolder, item: FeedItem) {
        item.availableImage?.let { image ->
            val request = ImageLoader.with(context)
            request.placeholderResId = R.drawable.light_gray_box
            request.load(image)
            request.into(holder.image)
        }
        // Uses the item's text when it has no title.
        holder.title.text = item.title ?: item.text
        // dateCreated is in seconds.
        val timeAgo = item.dateCreated.takeIf { it > 0 }?.let {
            // Example: 90 becomes 90000 ms; zero or a negative value skips formatting and leaves
            // the time blank.
            DateUtils.formatDateTime(context, it * 1000, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
        } ?: ""
        holder.subtitle.text = context.getString(R.string.json_explorer_item_subtitle, item.service, item.type, timeAgo)
    }
}
