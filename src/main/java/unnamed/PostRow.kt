/*
 * Builds a feed row for one of four package item types. Its view type comes from a size resolved
 * against the item's first image, and its display text comes from the item. The public constructor
 * extracts the images once, the private one resolves the size through ItemSizeResolver, and the
 * primary constructor maps that size to a view type and marks FullPage rows as full page. The
 * properties then read the title, subtitle, section link and quality off the item; for example, an
 * AudioItem titled Song by Band gets "Song - Band", and one without an artist gets just "Song".
 */
package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem

/**
 * Row model for one feed item. The row's view type follows from the resolved item size.
 */
class PostRow private constructor(
    item: PackageItemModel<FeedItem>,
    val header: Int?,
    fullScreenRotation: Boolean,
    val images: List<ValidImage>?,
    itemSize: PackageItemModel.Size
) : FeedItemRow<PackageItemModel<FeedItem>>(
    viewType = when (itemSize) {
        /**
         * Only these four sizes map to a view type. Any other size fails with an IllegalStateException.
         */
        PackageItemModel.Size.Small -> RowViewType.ITEM_POST_SMALL
        PackageItemModel.Size.Medium -> RowViewType.ITEM_POST_MEDIUM
        PackageItemModel.Size.Large -> RowViewType.ITEM_POST_LARGE
        /**
         * FullPage is also the only size that sets fullPage to true below.
         */
        PackageItemModel.Size.FullPage -> RowViewType.ITEM_POST_FULL_PAGE
        else -> error("Undefined size not handled!")
    },
    dataModelItem = item,
    fullscreenRotation = fullScreenRotation,
    fullPage = itemSize == PackageItemModel.Size.FullPage
) {
    // Takes the card images from the item before delegating, so the size resolver sees the first
    // one.
    constructor(
        item: PackageItemModel<FeedItem>,
        itemSize: PackageItemModel.Size,
        header: Int?,
        fullScreenRotation: Boolean,
        itemWidth: Int,
        containerWidth: Int
    ) : this(item, itemSize, header, fullScreenRotation, itemWidth, containerWidth, imagesOf(item))

    // The size is resolved from the first of the item's images
    private constructor(
        item: PackageItemModel<FeedItem>,
        itemSize: PackageItemModel.Size,
        header: Int?,
        fullScreenRotation: Boolean,
        itemWidth: Int,
        containerWidth: Int,
        images: List<ValidImage>?
    ) : this(
        item,
        header,
        fullScreenRotation,
        images,
        ItemSizeResolver.resolve(
            images?.firstOrNull(),
            itemSize,
            itemWidth
        )
    )

    // Only markSeen sets this, and nothing here resets it to false.
    var seen = false
        private set

    // Only Request, AudioItem, ImageItem and AlbumItem are accepted. Any other type errors
    // during construction.
    val title: String = when (item) {
        is Request -> item.callback.title
        is AudioItem -> listOfNotNull(item.title, item.artist).joinToString(" - ")
        is ImageItem -> item.title ?: ""
        is AlbumItem -> item.title
        else -> error("Invalid item type for " + PostRow::class.java.simpleName)
    }

    // An ImageItem never has a subtitle; the other types may give null.
    val subtitle: String? = when (item) {
        is Request -> item.callback.text
        is AudioItem -> item.description
        is ImageItem -> null
        is AlbumItem -> item.description
        else -> error("Invalid item type for " + PostRow::class.java.simpleName)
    }

    // Exact, case-sensitive match on "high".
    val highQuality = item.data.contentQuality == "high"

    // Every branch reads the same data.sectionLink. The type check still runs, so an unaccepted
    // type fails here as well.
    val sectionLink: ValidSectionLink? = when (item) {
        is Request -> item.data.sectionLink
        is AudioItem -> item.data.sectionLink
        is ImageItem -> item.data.sectionLink
        is AlbumItem -> item.data.sectionLink
        else -> error("Invalid item type for " + PostRow::class.java.simpleName)
    }

    // The link's title wins. A blank one falls through to the item's section title, and the
    // result is null when both are blank or missing.
    val sectionTitle: String? =
        sectionLink?.title?.nullIfBlank()
            ?: item.data.item.section?.title?.nullIfBlank()

    fun markSeen() {
        seen = true
    }

    fun isSeen() = seen

    // imagesOf runs before the primary constructor, so it uses only its argument. For example, a
    // Request with five images gives the first three, and one with none gives null.
    private companion object {
        /**
         * Request and AlbumItem keep at most three images. Request gives null for none, while
         * AlbumItem may give an empty list.
         */
        fun imagesOf(item: PackageItemModel<FeedItem>): List<ValidImage>? = when (item) {
            is Request -> item.callback.validImages.take(3).nullIfEmpty()
            is AudioItem -> item.image?.let { listOf(it) }
            is ImageItem -> listOf(item.image)
            is AlbumItem -> item.images.take(3)
            else -> error("Invalid item type for " + PostRow::class.java.simpleName)
        }
    }
}
