/*
 * Returns a gallery hint from a feed item's render hints. galleryId wins over galleryTitle, and
 * the result is null if neither exists.
 */
package unnamed

import flipboard.model.FeedItem

object FeedItemGalleryHints {

    fun resolveGalleryHint(item: FeedItem): String? {
        item.customizer?.customizations?.itemRenderHints?.galleryId?.let { return it }
        return item.customizer?.customizations?.itemRenderHints?.galleryTitle
    }
}
