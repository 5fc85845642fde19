/*
 * A package item tagged "image" that carries link URLs, the image, an author, and an optional
 * title and ad metrics.
 */
package unnamed

import com.flipboard.data.models.ValidImage

class ImageItem<T>(
    core: SectionItemRequest<T>,
    val url: String,
    val webUrl: String,
    val image: ValidImage,
    val title: String?,
    val authorItem: ValidAuthor,
    val adMetrics: ValidAdMetrics?
) : PackageItemModel<T>("image", core), AdvertisedItemBase
