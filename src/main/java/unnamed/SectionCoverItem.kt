/*
 * Package item of kind "sectionCover" holding section id, title, author and optional image,
 * attribution and description.
 */
package unnamed

import com.flipboard.data.models.ValidImage

data class SectionCoverItem<out T>(
    val core: SectionItemRequest<T>,
    val sectionId: String,
    val title: String,
    val image: ValidImage?,
    val imageAttribution: String?,
    val description: String?,
    val author: ValidAuthor
) : PackageItemModel<T>("sectionCover", core)
