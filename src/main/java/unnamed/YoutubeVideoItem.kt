/*
 * A video item that also keeps the video id; every other argument goes straight to VideoItem.
 */
package unnamed

import com.flipboard.data.models.ValidImage

class YoutubeVideoItem<out T>(
    request: SectionItemRequest<T>,
    val videoId: String,
    url: String,
    title: String,
    description: String?,
    image: ValidImage?,
    authorItem: ValidAuthor,
) : VideoItem<T>(request, url, title, description, image, authorItem)
