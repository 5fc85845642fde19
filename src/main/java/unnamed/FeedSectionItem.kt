package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink

/** An item that stands for a whole section (a feed, magazine or storyboard) to open. */
class FeedSectionItem<out T>(
    request: SectionItemRequest<T>,
    val url: String,
    val webUrl: String,
    val title: String,
    val sectionLink: ValidSectionLink,
    val feedType: String?,
    val image: ValidImage?,
    val authorItem: ValidAuthor,
    val isStoryBoard: Boolean,
    val followers: Int?,
) : PackageItemModel<T>("section", request)
