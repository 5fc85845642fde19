package unnamed

import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem

class SectionItemRequest<T : FeedItem>(
    val title: String,
    position: Int?,
    val item: T,
    val callback: ItemCallback<T>,
    val isCached: Boolean,
    val source: String,
    val timestamp: Long?,
    val url: String,
    val mode: PackageItemModel.PackageItemSize,
    val label: String,
    val sectionLink: ValidSectionLink,
    val isAuthor: Boolean
) {
    /**
     * position may be null.
     */
    val position: Int? = position
}
