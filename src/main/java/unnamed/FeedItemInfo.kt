package unnamed

import android.text.format.DateUtils
import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem

internal class FeedItemInfo(val item: PackageItemModel<FeedItem>) {
    /**
     * Stories and galleries pick the image with the largest pixel area; an empty list gives null.
     */
    val image = when (item) {
        is StoryItem -> item.details.images.maxByOrNull { image ->
            image.width * image.height
        }
        is ArticleItem -> item.image
        is VideoItem -> item.image
        is AlbumItem -> item.images.maxByOrNull { image ->
            image.width * image.height
        }
        is ImageItem -> item.image
        is TopicItem -> item.image
        else -> null
    }

    val isVideo: Boolean = item is VideoItem

    /**
     * Seconds become clock text, for example 125 gives "02:05".
     */
    val duration: String? = (item as? VideoItem)?.duration?.let { durationInSeconds ->
        DateUtils.formatElapsedTime(durationInSeconds.toLong())
    }

    val title: CharSequence? = when (item) {
        is StoryItem -> item.details.title
        is ArticleItem -> listOfNotNull(item.title, item.subtitle).joinToString(" - ")
        is VideoItem -> item.title
        is AlbumItem -> item.title
        is ImageItem -> item.title
        is TitleItem -> item.title
        is TopicItem ->
            if (item.type == "topic")
                HtmlUtil.format(item.title)
            else
                item.title
        else -> null
    }

    val sectionLink: ValidSectionLink? = (item as? ShareableItem)?.sectionLink

    val logo: ValidImage? = when (item) {
        is TopicItem -> item.link.image
        else -> null
    }

    val url: String? = when (item) {
        is TopicItem -> item.link.url
        is UserItem -> item.link.url
        is ImageItem -> FeedItemText.getUrl(item.data.item as FeedItem)?.nullIfBlank()
        else -> sectionLink?.url?.nullIfBlank() ?: item.data.url?.nullIfBlank()
    }

    /**
     * True only for the exact string "high".
     */
    val isHighQuality = item.data.contentQuality == "high"

    val isFeatured =
        (item as? TopicItem)?.featured ?: false
}
