/*
 * Wraps a request core as a package item of kind "audio", adding the author, audio URL, optional
 * text fields and an optional image.
 */
package unnamed

import com.flipboard.data.models.ValidImage

public class AudioItem<T>(
    core: SectionItemRequest<T>,
    public val authorItem: ValidAuthor,
    public val audioUrl: String,
    public val title: String?,
    public val artist: String?,
    public val postedBy: String?,
    public val description: String?,
    public val image: ValidImage?
) : PackageItemModel<T>("audio", core)
