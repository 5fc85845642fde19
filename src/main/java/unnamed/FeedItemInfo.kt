/*
 * Derives display fields from a package item by matching its concrete type, falling back to null
 * or to the wrapped FeedItem data when no branch applies. Each property is computed once, at
 * construction.
 */
package unnamed

import android.text.format.DateUtils
import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink

class FeedItemInfo(val item: PackageItemModel<FeedItem>) {
    /**
     * For request and album items the image with the largest area wins, so 100x50 (5000) beats
     * 60x80 (4800), and an empty list yields null.
     */
    val image = when (item) {
        is Request -> item.callback.validImages.maxByOrNull { image ->
            image.width * image.height
        }
        is AudioItem -> item.image
        is VideoItem -> item.image
        is AlbumItem -> item.images.maxByOrNull { image ->
            image.width * image.height
        }
        is ImageItem -> item.image
        is FeedSectionItem -> item.image
        else -> null
    }

    val isVideo: Boolean = item is VideoItem

    /**
     * formatElapsedTime turns 75 seconds into "01:15".
     */
    val duration: String? = (item as? VideoItem)?.duration?.let { durationInSeconds ->
        DateUtils.formatElapsedTime(durationInSeconds.toLong())
    }

    /**
     * Audio titles join the non-null title and artist with " - ", which gives an empty string when
     * both are null.
     */
    val title: CharSequence? = when (item) {
        is Request -> item.callback.title
        is AudioItem -> listOfNotNull(item.title, item.artist).joinToString(" - ")
        is VideoItem -> item.title
        is AlbumItem -> item.title
        is ImageItem -> item.title
        is SectionCoverItem -> item.title
        is FeedSectionItem ->
            if (item.feedType == "topic")
                HtmlUtil.toDisplayText(item.title)
            else
                item.title
        else -> null
    }

    val sectionLink: ValidSectionLink? = item.data.sectionLink

    val logo: ValidImage? = when (item) {
        is FeedSectionItem -> item.sectionLink.image
        else -> null
    }

    /**
     * Branch order matters, because a type that matches several branches takes the first one.
     */
    val url: String? = when (item) {
        is FeedSectionItem -> item.url
        is NamedResource -> item.url
        is ImageItem -> item.url.nullIfBlank()
        else -> item.data.item.sourceURL?.nullIfBlank()
    }

    val isHighQuality = item.data.contentQuality == "high"

    val isFeatured =
        (item as? FeedSectionItem)?.sectionLink?.type == FeedSectionLink.LINK_TYPE_FEATURE
}
