/*
 * Base for video items with type "video"; duration is null unless a subclass overrides it.
 */
package unnamed

import com.flipboard.data.models.ValidImage

abstract class VideoItem<out T>(
    request: SectionItemRequest<T>,
    val url: String,
    val title: String?,
    val description: String?,
    val image: ValidImage?,
    val authorItem: ValidAuthor,
) : PackageItemModel<T>("video", request), AdvertisedItemBase {
    /** Length in seconds, when known. */
    open val duration: Long? get() = null
}
