/*
 * An item model fixed to type "album", holding its request, author, title, optional description,
 * images and two URLs.
 */
package unnamed

import com.flipboard.data.models.ValidImage

class AlbumItem<out T>(
    request: SectionItemRequest<T>,
    val authorItem: ValidAuthor,
    val title: String,
    val description: String?,
    val images: List<ValidImage>,
    val url: String,
    val webUrl: String,
) : PackageItemModel<T>("album", request)
