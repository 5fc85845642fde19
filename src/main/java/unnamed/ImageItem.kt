package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink

class ImageItem<T>(
    model: ItemModel<T>?,
    className: String?,
    id: String?,
    val image: ValidImage?,
    val imageTitle: String?,
    val imageData: ImageData,
    val imageLoader: ItemInfo?
) : FeedItem<T>("image", model, className, id), LinkedItem {
    /**
     * Both overrides return data from imageData, not from image or imageTitle.
     */
    override fun getUrl(): String {
        return imageData.url
    }

    override fun getSectionLink(): ValidSectionLink {
        return imageData.sectionLink
    }
}
