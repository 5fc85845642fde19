package unnamed

import flipboard.model.FeedItem
import io.reactivex.rxjava3.functions.Function

/** Maps a feed item, or the first item of a group, to its text. */
object ItemTitleMapper : Function<FeedItem, String> {
    /**
     * A group with no items falls back to the group item itself; missing text maps to an empty
     * string.
     */
    override fun apply(t: FeedItem): String {
        val item: FeedItem = if (t.isGroup) {
            t.items?.getOrNull(0) ?: t
        } else {
            t
        }
        val text = FeedItemText.getTitleOrFallback(item, null)
        return text ?: ""
    }
}
