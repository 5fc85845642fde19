package unnamed

import flipboard.model.FeedItem

/** Row for an image item; full-page images get their own layout. */
class ImageRow(
    image: ImageItem<FeedItem>,
    size: PackageItemModel.Size,
    grouped: Boolean,
    val itemWidth: Int,
    val containerWidth: Int
) : FeedItemRow<ImageItem<FeedItem>>(
    if (size == PackageItemModel.Size.FullPage) RowViewType.ITEM_IMAGE_FULL_PAGE else RowViewType.ITEM_IMAGE,
    image, grouped, size == PackageItemModel.Size.FullPage
)
