package unnamed

import com.flipboard.data.models.ValidImage

/** A video played in the app's own player from [videoUrl]; [url] is the page it comes from. */
class NativeVideoItem<out T>(
    original: SectionItemRequest<T>,
    url: String,
    val webUrl: String,
    title: String?,
    description: String?,
    image: ValidImage?,
    authorItem: ValidAuthor,
    override val duration: Long?,
    val mimeType: String?,
    val videoUrl: String,
) : VideoItem<T>(original, url, title, description, image, authorItem)
