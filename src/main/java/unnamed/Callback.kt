package unnamed

import com.flipboard.data.models.ValidImage

/** The content of a post: its title, text, images and inline videos. */
class Callback<out T>(
    val title: String,
    val text: String?,
    val validImages: List<ValidImage>,
    val inlineVideos: List<VideoItem<T>>?,
)
