/*
 * A single static check that callers use before offering to save an item's picture.
 */
package unnamed

import flipboard.model.FeedItem

object ImageValidator {
    /** An image item whose picture has a URL can be saved to the device. */
    @JvmStatic
    fun canSaveImage(item: FeedItem): Boolean = item.isImage && item.availableImage?.image != null
}
