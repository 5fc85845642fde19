package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem

/**
 * Row model for one feed item. The row's view type follows from the resolved item size.
 */
class FeedItemCardModel2 private constructor(
    item: PackageItemModel<FeedItem>,
    val header: Int?,
    fullScreenRotation: Boolean,
    val images: List<ValidImage>?,
    itemSize: PackageItemModel.Size
) : FeedItemRow<PackageItemModel<FeedItem>>(
    viewType = when (itemSize) {
        /**
         * Only these four sizes map to a view type. Any other size fails in throwStateError.
         */
        PackageItemModel.Size.Small -> RowViewType.ITEM_POST_SMALL
        PackageItemModel.Size.Medium -> RowViewType.ITEM_POST_MEDIUM
        PackageItemModel.Size.Large -> RowViewType.ITEM_POST_LARGE
        PackageItemModel.Size.FullPage -> RowViewType.ITEM_POST_FULL_PAGE
        else -> throwStateError("Undefined size not handled!")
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
        sectionIndex: Int,
        itemIndex: Int
    ) : this(item, itemSize, header, fullScreenRotation, sectionIndex, itemIndex, imagesOf(item))

    // The size is resolved from the first of the item's images
    private constructor(
        item: PackageItemModel<FeedItem>,
        itemSize: PackageItemModel.Size,
        header: Int?,
        fullScreenRotation: Boolean,
        sectionIndex: Int,
        itemIndex: Int,
        images: List<ValidImage>?
    ) : this(
        item,
        header,
        fullScreenRotation,
        images,
        ItemSizeResolver.resolve(
            item,
            images?.firstOrNull(),
            itemSize,
            sectionIndex,
            itemIndex
        )
    )

    // Only markSeen sets this, and nothing here resets it to false.
    var seen = false
        private set

    // Only Request, AudioItem, PhotoItem and ArticleItem are accepted. Any other type errors
    // during construction.
    val title: String = when (item) {
        is Request -> item.params.title
        is AudioItem -> listOfNotNull(item.title, item.author).joinToString(" - ")
        is PhotoItem -> item.title
        is ArticleItem -> item.title
        else -> error("Invalid item type for " + FeedItemCardModel2::class.java.simpleName)
    }

    val subtitle: String? = when (item) {
        is Request -> item.params.subtitle
        is AudioItem -> item.subtitle
        is PhotoItem -> null
        is ArticleItem -> item.subtitle
        else -> error("Invalid item type for " + FeedItemCardModel2::class.java.simpleName)
    }

    // Exact, case-sensitive match on "high".
    val highQuality = item.details.quality == "high"

    val sectionLink: ValidSectionLink? = when (item) {
        is Request -> item.source.sectionLink
        is AudioItem -> item.source.sectionLink
        is PhotoItem -> item.source.sectionLink
        is ArticleItem -> item.source.sectionLink
        else -> error("Invalid item type for " + FeedItemCardModel2::class.java.simpleName)
    }

    // The link's localized title wins. A blank one falls through to details.sectionTitle, and the
    // result is null when both are blank or missing.
    val sectionTitle: String? =
        sectionLink?.localizedTitle?.nullIfBlank()
            ?: item.details.sectionTitle?.nullIfBlank()

    override fun markSeen() {
        seen = true
    }

    override fun isSeen() = seen

    private companion object {
        /**
         * Request and ArticleItem keep at most three images. Request gives null for none, while
         * ArticleItem may give an empty list. A hidden PhotoItem image is dropped.
         */
        fun imagesOf(item: PackageItemModel<FeedItem>): List<ValidImage>? = when (item) {
            is Request -> item.params.images.take(3).nullIfEmpty()
            is AudioItem -> item.image?.let { listOf(it) }
            is PhotoItem -> item.image?.takeUnless { it.isHidden }?.let { listOf(it) }
            is ArticleItem -> item.images.take(3)
            else -> error("Invalid item type for " + FeedItemCardModel2::class.java.simpleName)
        }
    }
}
